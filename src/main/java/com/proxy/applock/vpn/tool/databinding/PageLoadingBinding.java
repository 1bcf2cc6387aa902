/*
 * Ties page_loading's views to typed fields: inflate builds the view tree and hands its root to
 * bind, which looks up each required child and fails fast if one is absent. The id variable is set
 * before each lookup, so on a break it still names the view that was missing.
 */
package com.proxy.applock.vpn.tool.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.proxy.applock.vpn.tool.R;

/**
 * Binding for R.layout.page_loading: a ConstraintLayout root with the ProgressBar progress and the
 * TextView tv that shows the count.
 */
public final class PageLoadingBinding implements ViewBinding {
  private final ConstraintLayout rootView;

  public final ProgressBar progress;

  public final TextView tv;

  private PageLoadingBinding(ConstraintLayout rootView, ProgressBar progress,
      TextView tv) {
    this.rootView = rootView;
    this.progress = progress;
    this.tv = tv;
  }

  @Override
  public ConstraintLayout getRoot() {
    return rootView;
  }

  public static PageLoadingBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static PageLoadingBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // Inflated with attachToRoot false and added by hand, so the parent still sets the root's
    // layout params while the binding keeps the inflated root rather than the parent.
    View root = inflater.inflate(R.layout.page_loading, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static PageLoadingBinding bind(View rootView) {
    int id;
    missingId: {
      id = R.id.progress;
      ProgressBar progress = (ProgressBar) ViewBindings.findChildViewById(rootView, id);
      if (progress == null) {
        break missingId;
      }

      id = R.id.tv;
      TextView tv = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tv == null) {
        break missingId;
      }

      // The cast assumes rootView is the root of page_loading; any other view type throws
      // ClassCastException here.
      return new PageLoadingBinding((ConstraintLayout) rootView, progress, tv);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
