/*
 * Binds the page_home layout, a ConstraintLayout root with an ad container, a menu image and two
 * clickable ConstraintLayout groups. The inflate methods build the tree and pass it to bind. bind
 * checks adLayout, btn_lock, btn_menu and btn_vpn in that order and throws for the first absent
 * id, so a returned binding has all four views.
 */
package com.proxy.applock.vpn.tool.databinding;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.proxy.applock.vpn.tool.R;

public final class PageHomeBinding implements ViewBinding {
  private final ConstraintLayout rootView;

  public final FrameLayout adLayout;

  /**
   * btnLock and btnVpn are typed as ConstraintLayout, not a button class, so bind needs those ids
   * to sit on ConstraintLayout views.
   */
  public final ConstraintLayout btnLock;

  public final ImageView btnMenu;

  public final ConstraintLayout btnVpn;

  private PageHomeBinding(ConstraintLayout rootView, FrameLayout adLayout,
      ConstraintLayout btnLock, ImageView btnMenu,
      ConstraintLayout btnVpn) {
    this.rootView = rootView;
    this.adLayout = adLayout;
    this.btnLock = btnLock;
    this.btnMenu = btnMenu;
    this.btnVpn = btnVpn;
  }

  @Override
  public ConstraintLayout getRoot() {
    return rootView;
  }

  public static PageHomeBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static PageHomeBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false lets it supply layout params, while attachment is
    // left to attachToParent.
    View root = inflater.inflate(R.layout.page_home, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static PageHomeBinding bind(View rootView) {
    int id;
    missingId: {
      id = R.id.adLayout;
      FrameLayout adLayout = (FrameLayout) ViewBindings.findChildViewById(rootView, id);
      if (adLayout == null) {
        break missingId;
      }

      id = R.id.btn_lock;
      ConstraintLayout btnLock = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
      if (btnLock == null) {
        break missingId;
      }

      id = R.id.btn_menu;
      ImageView btnMenu = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (btnMenu == null) {
        break missingId;
      }

      id = R.id.btn_vpn;
      ConstraintLayout btnVpn = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
      if (btnVpn == null) {
        break missingId;
      }

      // rootView itself is cast to ConstraintLayout, the type getRoot returns.
      return new PageHomeBinding((ConstraintLayout) rootView, adLayout, btnLock, btnMenu, btnVpn);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
