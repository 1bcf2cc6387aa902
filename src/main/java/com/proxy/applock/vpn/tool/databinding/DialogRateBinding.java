/*
 * Wraps the dialog_rate layout, a ConstraintLayout root holding a close image and a submit text
 * view. Inflation always delegates to bind, which looks both views up in a fixed order and throws
 * on the first one missing, so a constructed binding has both set.
 */
package com.proxy.applock.vpn.tool.databinding;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.proxy.applock.vpn.tool.R;

public final class DialogRateBinding implements ViewBinding {
  private final ConstraintLayout rootView;

  public final ImageView btnClose;

  public final TextView btnSubmit;

  private DialogRateBinding(ConstraintLayout rootView, ImageView btnClose,
      TextView btnSubmit) {
    this.rootView = rootView;
    this.btnClose = btnClose;
    this.btnSubmit = btnSubmit;
  }

  @Override
  public ConstraintLayout getRoot() {
    return rootView;
  }

  public static DialogRateBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static DialogRateBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.dialog_rate, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static DialogRateBinding bind(View rootView) {
    int id;
    // Leaving this labeled block by break skips the return and lands on the throw below, with id
    // still holding the id that was not found; if both views are absent, only btnClose is reported
    // because it is checked first.
    missingId: {
      id = R.id.btnClose;
      ImageView btnClose = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (btnClose == null) {
        break missingId;
      }

      id = R.id.btnSubmit;
      TextView btnSubmit = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (btnSubmit == null) {
        break missingId;
      }

      // Casts the root to ConstraintLayout, matching the type getRoot returns.
      return new DialogRateBinding((ConstraintLayout) rootView, btnClose, btnSubmit);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
