/*
 * Binds the row of four PIN indicators: bind finds c0 to c3 in order below the LinearLayout root
 * and throws naming the first missing one. The fields are separate rather than a list, so code
 * that marks entered digits maps a digit count onto c0..c3 itself; with two digits entered, c0 and
 * c1 are checked and c2 and c3 are not.
 */
package com.proxy.applock.vpn.tool.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckedTextView;
import android.widget.LinearLayout;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.proxy.applock.vpn.tool.R;

/**
 * Binding for R.layout.view_pwd, the four PIN indicators of PwdView. Each one is a CheckedTextView
 * that is checked once its digit has been entered.
 */
public final class ViewPwdBinding implements ViewBinding {
  private final LinearLayout rootView;

  public final CheckedTextView c0;

  public final CheckedTextView c1;

  public final CheckedTextView c2;

  public final CheckedTextView c3;

  private ViewPwdBinding(LinearLayout rootView, CheckedTextView c0,
      CheckedTextView c1, CheckedTextView c2, CheckedTextView c3) {
    this.rootView = rootView;
    this.c0 = c0;
    this.c1 = c1;
    this.c2 = c2;
    this.c3 = c3;
  }

  @Override
  public LinearLayout getRoot() {
    return rootView;
  }

  public static ViewPwdBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static ViewPwdBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // PwdView passes itself with attachToParent true, so the indicators end up inside it.
    View root = inflater.inflate(R.layout.view_pwd, parent, false);
    if (attachToParent) {
      // addView appends the root as the last child of parent, using the layout params generated
      // from parent during inflation.
      parent.addView(root);
    }
    return bind(root);
  }

  public static ViewPwdBinding bind(View rootView) {
    int id;
    missingId: {
      // The lookup order fixes which id is reported when several are missing: c0 before c1, and so
      // on.
      id = R.id.c0;
      CheckedTextView c0 = (CheckedTextView) ViewBindings.findChildViewById(rootView, id);
      if (c0 == null) {
        break missingId;
      }

      id = R.id.c1;
      CheckedTextView c1 = (CheckedTextView) ViewBindings.findChildViewById(rootView, id);
      if (c1 == null) {
        break missingId;
      }

      id = R.id.c2;
      CheckedTextView c2 = (CheckedTextView) ViewBindings.findChildViewById(rootView, id);
      if (c2 == null) {
        break missingId;
      }

      id = R.id.c3;
      CheckedTextView c3 = (CheckedTextView) ViewBindings.findChildViewById(rootView, id);
      if (c3 == null) {
        break missingId;
      }

      // Reached only with all four indicators present.
      return new ViewPwdBinding((LinearLayout) rootView, c0, c1, c2, c3);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
