/*
 * Binds the server list page: bind finds rv_servers and then toolbar under the root and builds the
 * binding only when both exist, otherwise throwing with the name of the first missing id. The
 * inflate overloads differ only in the parent passed to the inflater and whether the root is then
 * added to it.
 */
package com.proxy.applock.vpn.tool.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toolbar;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.proxy.applock.vpn.tool.R;

/**
 * Binding for R.layout.page_servers: a ConstraintLayout root with the RecyclerView rv_servers and
 * the android.widget.Toolbar toolbar.
 */
public final class PageServersBinding implements ViewBinding {
  private final ConstraintLayout rootView;

  public final RecyclerView rvServers;

  public final Toolbar toolbar;

  private PageServersBinding(ConstraintLayout rootView, RecyclerView rvServers,
      Toolbar toolbar) {
    this.rootView = rootView;
    this.rvServers = rvServers;
    this.toolbar = toolbar;
  }

  @Override
  public ConstraintLayout getRoot() {
    return rootView;
  }

  public static PageServersBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static PageServersBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // The parent, when given, only generates layout params here; it receives the root through
    // addView below when attachToParent is true.
    View root = inflater.inflate(R.layout.page_servers, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static PageServersBinding bind(View rootView) {
    int id;
    missingId: {
      id = R.id.rv_servers;
      RecyclerView rvServers = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
      if (rvServers == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = (Toolbar) ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // Both lookups passed; the root must be a ConstraintLayout for this cast to hold.
      return new PageServersBinding((ConstraintLayout) rootView, rvServers, toolbar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
