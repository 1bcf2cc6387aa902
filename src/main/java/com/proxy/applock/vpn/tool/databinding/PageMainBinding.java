/*
 * Binds page_main, whose root is the drawer, and nests the bindings of its two included pages so
 * callers reach home and navigation views through layoutHome and layoutNav. bind checks the
 * includes in order, home before nav, and reports the first absent one by resource name.
 */
package com.proxy.applock.vpn.tool.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.drawerlayout.widget.DrawerLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.proxy.applock.vpn.tool.R;

/**
 * Binding for R.layout.page_main. The root DrawerLayout is drawerLayout itself; layoutHome and
 * layoutNav are the bindings of the included page_home and page_nav.
 */
public final class PageMainBinding implements ViewBinding {
  private final DrawerLayout rootView;

  public final DrawerLayout drawerLayout;

  public final PageHomeBinding layoutHome;

  public final PageNavBinding layoutNav;

  private PageMainBinding(DrawerLayout rootView, DrawerLayout drawerLayout,
      PageHomeBinding layoutHome, PageNavBinding layoutNav) {
    this.rootView = rootView;
    this.drawerLayout = drawerLayout;
    this.layoutHome = layoutHome;
    this.layoutNav = layoutNav;
  }

  @Override
  public DrawerLayout getRoot() {
    return rootView;
  }

  public static PageMainBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static PageMainBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // A null parent means the root's layout_ attributes are not applied; callers that need them
    // pass the parent to the other overload.
    View root = inflater.inflate(R.layout.page_main, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static PageMainBinding bind(View rootView) {
    int id;
    missingId: {
      // The root carries the id drawerLayout, so it is not looked up among the children.
      DrawerLayout drawerLayout = (DrawerLayout) rootView;

      // An <include> id replaces the id of the included layout's root, so that root is found
      // under it and bound by its own binding.
      id = R.id.layoutHome;
      View layoutHome = ViewBindings.findChildViewById(rootView, id);
      if (layoutHome == null) {
        break missingId;
      }
      // PageHomeBinding.bind can throw its own missing-view exception, naming an id inside
      // page_home rather than layoutHome.
      PageHomeBinding binding_layoutHome = PageHomeBinding.bind(layoutHome);

      id = R.id.layoutNav;
      View layoutNav = ViewBindings.findChildViewById(rootView, id);
      if (layoutNav == null) {
        break missingId;
      }
      // Likewise for page_nav: a missing drawer button is reported by its own id, not by
      // layoutNav.
      PageNavBinding binding_layoutNav = PageNavBinding.bind(layoutNav);

      return new PageMainBinding((DrawerLayout) rootView, drawerLayout, binding_layoutHome,
          binding_layoutNav);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
