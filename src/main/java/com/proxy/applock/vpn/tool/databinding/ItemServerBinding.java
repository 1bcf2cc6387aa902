/*
 * Binds the item_server layout, a ConstraintLayout root with one CheckedTextView found under the
 * tv_server id. Both inflate overloads delegate to bind, so every binding has been checked to
 * contain that view.
 */
package com.proxy.applock.vpn.tool.databinding;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckedTextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.proxy.applock.vpn.tool.R;

public final class ItemServerBinding implements ViewBinding {
  private final ConstraintLayout rootView;

  /**
   * Non-null in every constructed binding, because bind throws before construction when tv_server
   * is absent.
   */
  public final CheckedTextView tvServer;

  private ItemServerBinding(ConstraintLayout rootView,
      CheckedTextView tvServer) {
    this.rootView = rootView;
    this.tvServer = tvServer;
  }

  @Override
  public ConstraintLayout getRoot() {
    return rootView;
  }

  public static ItemServerBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static ItemServerBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_server, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static ItemServerBinding bind(View rootView) {
    int id;
    missingId: {
      id = R.id.tv_server;
      CheckedTextView tvServer = (CheckedTextView) ViewBindings.findChildViewById(rootView, id);
      if (tvServer == null) {
        break missingId;
      }

      return new ItemServerBinding((ConstraintLayout) rootView, tvServer);
    }
    // Runs only after the break; since tv_server is the only id checked, the message always names
    // it, ending in id/tv_server.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
