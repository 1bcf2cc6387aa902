/*
 * Gives typed access to the views of the dialog_lock layout, whose root is a LinearLayout. Both
 * inflate overloads end in bind, which resolves every required view by id before any object is
 * built. A returned binding therefore never holds a null view, and a layout lacking one of them
 * throws instead.
 */
package com.proxy.applock.vpn.tool.databinding;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.proxy.applock.vpn.tool.R;

public final class DialogLockBinding implements ViewBinding {
  /**
   * Typed as LinearLayout because bind casts the inflated root to that type; any other root type
   * raises ClassCastException there.
   */
  private final LinearLayout rootView;

  public final TextView btnSubmit;

  public final ImageView result;

  public final TextView tv;

  private DialogLockBinding(LinearLayout rootView, TextView btnSubmit,
      ImageView result, TextView tv) {
    this.rootView = rootView;
    this.btnSubmit = btnSubmit;
    this.result = result;
    this.tv = tv;
  }

  @Override
  public LinearLayout getRoot() {
    return rootView;
  }

  public static DialogLockBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static DialogLockBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // Inflates with attachToRoot false so that root is the layout's own top view rather than the
    // parent, then attaches it by hand; attachToParent true needs a non-null parent for addView.
    View root = inflater.inflate(R.layout.dialog_lock, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static DialogLockBinding bind(View rootView) {
    int id;
    missingId: {
      id = R.id.btnSubmit;
      TextView btnSubmit = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (btnSubmit == null) {
        break missingId;
      }

      id = R.id.result;
      ImageView result = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (result == null) {
        break missingId;
      }

      id = R.id.tv;
      TextView tv = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tv == null) {
        break missingId;
      }

      return new DialogLockBinding((LinearLayout) rootView, btnSubmit, result, tv);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
