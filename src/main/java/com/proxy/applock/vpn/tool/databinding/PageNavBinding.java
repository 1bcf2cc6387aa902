/*
 * Gives the drawer's three text buttons to callers as typed fields. bind searches the root's
 * children for btn_policy, btn_rate and btn_share in that order and throws a NullPointerException
 * naming the first that is missing; PageMainBinding calls bind on the view found under its
 * layoutNav include.
 */
package com.proxy.applock.vpn.tool.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.proxy.applock.vpn.tool.R;

/**
 * Binding for R.layout.page_nav, the drawer of page_main: a LinearLayout root with the TextViews
 * btn_policy, btn_rate and btn_share.
 */
public final class PageNavBinding implements ViewBinding {
  private final LinearLayout rootView;

  public final TextView btnPolicy;

  public final TextView btnRate;

  public final TextView btnShare;

  private PageNavBinding(LinearLayout rootView, TextView btnPolicy,
      TextView btnRate, TextView btnShare) {
    this.rootView = rootView;
    this.btnPolicy = btnPolicy;
    this.btnRate = btnRate;
    this.btnShare = btnShare;
  }

  @Override
  public LinearLayout getRoot() {
    return rootView;
  }

  public static PageNavBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static PageNavBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // Inflates unattached and adds the root itself, so the binding's root is the new view even
    // when attachToParent is true.
    View root = inflater.inflate(R.layout.page_nav, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static PageNavBinding bind(View rootView) {
    int id;
    missingId: {
      // Each id is stored before its lookup, so when a later check breaks out, the code after the
      // block still knows which view failed.
      id = R.id.btn_policy;
      TextView btnPolicy = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (btnPolicy == null) {
        break missingId;
      }

      id = R.id.btn_rate;
      TextView btnRate = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (btnRate == null) {
        break missingId;
      }

      id = R.id.btn_share;
      TextView btnShare = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (btnShare == null) {
        break missingId;
      }

      // Only reached when all three lookups succeeded; the cast requires the root of page_nav to
      // stay a LinearLayout.
      return new PageNavBinding((LinearLayout) rootView, btnPolicy, btnRate, btnShare);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
