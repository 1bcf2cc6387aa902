/*
 * Gives typed access to the page_app_lock layout: a ConstraintLayout root and eight required child
 * views, among them a list, check tabs, an empty-state group and a toolbar. Inflation always goes
 * through bind. bind resolves the ids one after another and either builds the binding with all of
 * them or throws a NullPointerException naming the first missing id. The binding only holds
 * references; it sets no listeners, adapters or state on the views.
 */
package com.proxy.applock.vpn.tool.databinding;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckedTextView;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toolbar;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.proxy.applock.vpn.tool.R;

public final class PageAppLockBinding implements ViewBinding {
  private final ConstraintLayout rootView;

  public final FrameLayout adLayout;

  public final CheckedTextView cbAll;

  public final CheckedTextView cbLocked;

  public final LinearLayout empty;

  /**
   * Holds the RecyclerView found under rv_apps; the binding gives it no adapter or layout manager.
   */
  public final RecyclerView rvApps;

  public final LinearLayout tab;

  /**
   * This is the platform android.widget.Toolbar, and bind casts to it, so the view under the
   * toolbar id must be that class.
   */
  public final Toolbar toolbar;

  public final TextView tvEmpty;

  private PageAppLockBinding(ConstraintLayout rootView, FrameLayout adLayout,
      CheckedTextView cbAll, CheckedTextView cbLocked,
      LinearLayout empty, RecyclerView rvApps, LinearLayout tab,
      Toolbar toolbar, TextView tvEmpty) {
    this.rootView = rootView;
    this.adLayout = adLayout;
    this.cbAll = cbAll;
    this.cbLocked = cbLocked;
    this.empty = empty;
    this.rvApps = rvApps;
    this.tab = tab;
    this.toolbar = toolbar;
    this.tvEmpty = tvEmpty;
  }

  @Override
  public ConstraintLayout getRoot() {
    return rootView;
  }

  public static PageAppLockBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static PageAppLockBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.page_app_lock, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static PageAppLockBinding bind(View rootView) {
    int id;
    // id is reassigned before each lookup so that after a break it identifies the missing view;
    // for example, if empty is absent, the first three lookups succeed and the message names the
    // empty id.
    missingId: {
      id = R.id.adLayout;
      FrameLayout adLayout = (FrameLayout) ViewBindings.findChildViewById(rootView, id);
      if (adLayout == null) {
        break missingId;
      }

      id = R.id.cb_all;
      CheckedTextView cbAll = (CheckedTextView) ViewBindings.findChildViewById(rootView, id);
      if (cbAll == null) {
        break missingId;
      }

      id = R.id.cb_locked;
      CheckedTextView cbLocked = (CheckedTextView) ViewBindings.findChildViewById(rootView, id);
      if (cbLocked == null) {
        break missingId;
      }

      id = R.id.empty;
      LinearLayout empty = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (empty == null) {
        break missingId;
      }

      id = R.id.rv_apps;
      RecyclerView rvApps = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
      if (rvApps == null) {
        break missingId;
      }

      id = R.id.tab;
      LinearLayout tab = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (tab == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = (Toolbar) ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.tvEmpty;
      TextView tvEmpty = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvEmpty == null) {
        break missingId;
      }

      // Reached only after all eight lookups returned views, so none of the constructor arguments
      // is null.
      return new PageAppLockBinding((ConstraintLayout) rootView, adLayout, cbAll, cbLocked, empty,
          rvApps, tab, toolbar, tvEmpty);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
