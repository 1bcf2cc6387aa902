/*
 * Binds the dialog_permission layout, a LinearLayout whose one required child is the btnSubmit
 * TextView. The inflate overloads feed into bind, which either returns a binding with that view
 * set or throws, so callers can use btnSubmit without null checks.
 */
package com.proxy.applock.vpn.tool.databinding;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.proxy.applock.vpn.tool.R;

public final class DialogPermissionBinding implements ViewBinding {
  private final LinearLayout rootView;

  public final TextView btnSubmit;

  private DialogPermissionBinding(LinearLayout rootView, TextView btnSubmit) {
    this.rootView = rootView;
    this.btnSubmit = btnSubmit;
  }

  @Override
  public LinearLayout getRoot() {
    return rootView;
  }

  public static DialogPermissionBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static DialogPermissionBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so root is the layout's top view rather than the parent, and bind gets
    // the view it expects.
    View root = inflater.inflate(R.layout.dialog_permission, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static DialogPermissionBinding bind(View rootView) {
    int id;
    missingId: {
      // id holds the id being looked up so that the throw after the block can name it, giving a
      // resource name ending in id/btnSubmit.
      id = R.id.btnSubmit;
      TextView btnSubmit = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (btnSubmit == null) {
        break missingId;
      }

      return new DialogPermissionBinding((LinearLayout) rootView, btnSubmit);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
