/*
 * Binds page_policy for PolicyPage, which reads toolbar to hook its navigation icon. bind finds
 * toolbar, then tv_policy, among the root's children and throws naming the first one not found.
 */
package com.proxy.applock.vpn.tool.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toolbar;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.proxy.applock.vpn.tool.R;

/**
 * Binding for R.layout.page_policy: a LinearLayout root with the android.widget.Toolbar toolbar
 * and the TextView tv_policy.
 */
public final class PagePolicyBinding implements ViewBinding {
  private final LinearLayout rootView;

  /**
   * The platform Toolbar, not the AndroidX one, so the layout must declare that class or the cast
   * in bind fails.
   */
  public final Toolbar toolbar;

  public final TextView tvPolicy;

  private PagePolicyBinding(LinearLayout rootView, Toolbar toolbar,
      TextView tvPolicy) {
    this.rootView = rootView;
    this.toolbar = toolbar;
    this.tvPolicy = tvPolicy;
  }

  @Override
  public LinearLayout getRoot() {
    return rootView;
  }

  public static PagePolicyBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static PagePolicyBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // With attachToParent false the root comes back detached; the parent only supplies layout
    // params.
    View root = inflater.inflate(R.layout.page_policy, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static PagePolicyBinding bind(View rootView) {
    int id;
    missingId: {
      id = R.id.toolbar;
      Toolbar toolbar = (Toolbar) ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.tv_policy;
      TextView tvPolicy = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvPolicy == null) {
        break missingId;
      }

      return new PagePolicyBinding((LinearLayout) rootView, toolbar, tvPolicy);
    }
    // getResourceName turns the stored int id into its full resource name for the exception
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
