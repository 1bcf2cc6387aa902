/*
 * Binds the VPN page: the ad container, the status image with the anim overlay, the connect and
 * servers buttons, and the toolbar. bind looks them up in declaration order, adLayout first and
 * toolbar last, and throws a NullPointerException naming the first id it cannot find, so a layout
 * change that drops or renames any of the six fails as soon as the page is bound rather than on
 * first use.
 */
package com.proxy.applock.vpn.tool.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toolbar;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.proxy.applock.vpn.tool.R;

/**
 * Binding for R.layout.page_vpn, with six required views under a ConstraintLayout root. anim is
 * the ImageView drawn over iv_status and rotated while connecting or disconnecting.
 */
public final class PageVpnBinding implements ViewBinding {
  private final ConstraintLayout rootView;

  /**
   * A FrameLayout container; whatever is placed in it later is not part of this binding.
   */
  public final FrameLayout adLayout;

  public final ImageView anim;

  public final TextView btnConnect;

  public final TextView btnServers;

  public final ImageView ivStatus;

  public final Toolbar toolbar;

  private PageVpnBinding(ConstraintLayout rootView, FrameLayout adLayout,
      ImageView anim, TextView btnConnect, TextView btnServers,
      ImageView ivStatus, Toolbar toolbar) {
    this.rootView = rootView;
    this.adLayout = adLayout;
    this.anim = anim;
    this.btnConnect = btnConnect;
    this.btnServers = btnServers;
    this.ivStatus = ivStatus;
    this.toolbar = toolbar;
  }

  @Override
  public ConstraintLayout getRoot() {
    return rootView;
  }

  public static PageVpnBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static PageVpnBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // Inflated detached so the binding's root is page_vpn's own ConstraintLayout, then added to
    // parent only on request.
    View root = inflater.inflate(R.layout.page_vpn, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static PageVpnBinding bind(View rootView) {
    int id;
    missingId: {
      // id changes before every lookup; that is what lets the code after the block report the
      // right view when a break leaves it.
      id = R.id.adLayout;
      FrameLayout adLayout = (FrameLayout) ViewBindings.findChildViewById(rootView, id);
      if (adLayout == null) {
        break missingId;
      }

      id = R.id.anim;
      ImageView anim = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (anim == null) {
        break missingId;
      }

      id = R.id.btn_connect;
      TextView btnConnect = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (btnConnect == null) {
        break missingId;
      }

      id = R.id.btn_servers;
      TextView btnServers = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (btnServers == null) {
        break missingId;
      }

      id = R.id.iv_status;
      ImageView ivStatus = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (ivStatus == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = (Toolbar) ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // Reached only when all six views were found.
      return new PageVpnBinding((ConstraintLayout) rootView, adLayout, anim, btnConnect,
          btnServers, ivStatus, toolbar);
    }
    // Resources resolves the stored int back to its resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
