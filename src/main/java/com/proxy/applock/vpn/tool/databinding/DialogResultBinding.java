/*
 * Binds the dialog_result layout, a ConstraintLayout root with five required text and image views.
 * Callers reach it through inflate or bind. bind checks the ids in a fixed order and either
 * returns a binding with all views set or throws a NullPointerException naming the first absent
 * one.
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

public final class DialogResultBinding implements ViewBinding {
  private final ConstraintLayout rootView;

  public final TextView btn;

  public final ImageView close;

  public final ImageView ivResult;

  public final TextView tv1;

  public final TextView tv2;

  private DialogResultBinding(ConstraintLayout rootView, TextView btn,
      ImageView close, ImageView ivResult, TextView tv1,
      TextView tv2) {
    this.rootView = rootView;
    this.btn = btn;
    this.close = close;
    this.ivResult = ivResult;
    this.tv1 = tv1;
    this.tv2 = tv2;
  }

  @Override
  public ConstraintLayout getRoot() {
    return rootView;
  }

  public static DialogResultBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static DialogResultBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // The root is inflated unattached and added to parent only when asked, so bind always receives
    // the layout's own top view.
    View root = inflater.inflate(R.layout.dialog_result, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Each findChildViewById result is cast to the type its field declares; a view found under the
   * id but of another class fails with ClassCastException rather than the missing-view message.
   */
  public static DialogResultBinding bind(View rootView) {
    int id;
    missingId: {
      id = R.id.btn;
      TextView btn = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (btn == null) {
        break missingId;
      }

      id = R.id.close;
      ImageView close = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (close == null) {
        break missingId;
      }

      id = R.id.iv_result;
      ImageView ivResult = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (ivResult == null) {
        break missingId;
      }

      id = R.id.tv1;
      TextView tv1 = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tv1 == null) {
        break missingId;
      }

      id = R.id.tv2;
      TextView tv2 = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tv2 == null) {
        break missingId;
      }

      return new DialogResultBinding((ConstraintLayout) rootView, btn, close, ivResult, tv1, tv2);
    }
    // Example: with btn and close present but iv_result absent, id equals R.id.iv_result at this
    // point, so the message names iv_result and tv1 and tv2 are never checked.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
