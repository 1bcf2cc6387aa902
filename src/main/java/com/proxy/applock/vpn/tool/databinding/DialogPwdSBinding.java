/*
 * Binds the dialog_pwd_s layout to a typed holder whose single required view is a TextView inside
 * a LinearLayout root. Every creation path passes through bind, so a binding exists only when that
 * view was found.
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

public final class DialogPwdSBinding implements ViewBinding {
  private final LinearLayout rootView;

  public final TextView btnSubmit;

  private DialogPwdSBinding(LinearLayout rootView, TextView btnSubmit) {
    this.rootView = rootView;
    this.btnSubmit = btnSubmit;
  }

  @Override
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Shortcut for inflating with no parent; the result is not attached, and the caller adds
   * getRoot() wherever it is needed.
   */
  public static DialogPwdSBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static DialogPwdSBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.dialog_pwd_s, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static DialogPwdSBinding bind(View rootView) {
    int id;
    missingId: {
      id = R.id.btnSubmit;
      TextView btnSubmit = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (btnSubmit == null) {
        break missingId;
      }

      // Reached only when the lookup succeeded; the cast requires the layout root to be a
      // LinearLayout.
      return new DialogPwdSBinding((LinearLayout) rootView, btnSubmit);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
