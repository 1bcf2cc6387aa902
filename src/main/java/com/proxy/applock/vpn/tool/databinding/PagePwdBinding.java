/*
 * Holds the PIN screen's five required views: the error text, the PwdView indicator row, the
 * rv_num keypad list, the toolbar and the title. bind looks them up in that order below the root
 * and stops at the first absent one, throwing a NullPointerException that names it. inflate and
 * bind both end in the same constructor, so every instance has all five fields set.
 */
package com.proxy.applock.vpn.tool.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toolbar;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.proxy.applock.vpn.tool.R;
import com.proxy.applock.vpn.tool.page.lock.PwdView;
import com.proxy.applock.vpn.tool.page.lock.WatchConstraintLayout;

/**
 * Binding for R.layout.page_pwd, used by PwdPage and by the lock overlay. The root is the
 * WatchConstraintLayout that hands the back key to its listener.
 */
public final class PagePwdBinding implements ViewBinding {
  /**
   * Kept typed as WatchConstraintLayout so callers can reach its own API through getRoot without
   * casting.
   */
  private final WatchConstraintLayout rootView;

  public final TextView error;

  public final PwdView pwdView;

  public final RecyclerView rvNum;

  public final Toolbar toolbar;

  public final TextView tvTitle;

  private PagePwdBinding(WatchConstraintLayout rootView, TextView error,
      PwdView pwdView, RecyclerView rvNum, Toolbar toolbar,
      TextView tvTitle) {
    this.rootView = rootView;
    this.error = error;
    this.pwdView = pwdView;
    this.rvNum = rvNum;
    this.toolbar = toolbar;
    this.tvTitle = tvTitle;
  }

  @Override
  public WatchConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * With a null parent the root's layout_ attributes are dropped, so a caller that adds this root
   * to a window or container supplies its own layout params.
   */
  public static PagePwdBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static PagePwdBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.page_pwd, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static PagePwdBinding bind(View rootView) {
    int id;
    missingId: {
      id = R.id.error;
      TextView error = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (error == null) {
        break missingId;
      }

      id = R.id.pwd_view;
      // PwdView is this app's own view class; the cast fails if page_pwd declares another type at
      // pwd_view.
      PwdView pwdView = (PwdView) ViewBindings.findChildViewById(rootView, id);
      if (pwdView == null) {
        break missingId;
      }

      id = R.id.rv_num;
      RecyclerView rvNum = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
      if (rvNum == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = (Toolbar) ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // The root cast needs page_pwd's top element to be a WatchConstraintLayout; anything else
      // throws ClassCastException.
      return new PagePwdBinding((WatchConstraintLayout) rootView, error, pwdView, rvNum, toolbar,
          tvTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
