/*
 * Binds the item_app layout, a LinearLayout row holding a label, a checkable text view and an
 * icon. The static inflate methods build the row and pass it to bind. bind verifies the ids in
 * order app, cb, icon and throws for the first one not found, so the constructor only receives
 * non-null views.
 */
package com.proxy.applock.vpn.tool.databinding;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckedTextView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.proxy.applock.vpn.tool.R;

public final class ItemAppBinding implements ViewBinding {
  private final LinearLayout rootView;

  public final TextView app;

  public final CheckedTextView cb;

  public final ImageView icon;

  private ItemAppBinding(LinearLayout rootView, TextView app,
      CheckedTextView cb, ImageView icon) {
    this.rootView = rootView;
    this.app = app;
    this.cb = cb;
    this.icon = icon;
  }

  @Override
  public LinearLayout getRoot() {
    return rootView;
  }

  public static ItemAppBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * With a non-null parent and attachToParent false, the parent only supplies layout params; the
   * row stays detached for the caller, such as an adapter, to place.
   */
  public static ItemAppBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_app, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static ItemAppBinding bind(View rootView) {
    int id;
    missingId: {
      id = R.id.app;
      TextView app = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (app == null) {
        break missingId;
      }

      id = R.id.cb;
      // cb is cast to CheckedTextView, so the view under this id must be that class or a subclass
      // of it.
      CheckedTextView cb = (CheckedTextView) ViewBindings.findChildViewById(rootView, id);
      if (cb == null) {
        break missingId;
      }

      id = R.id.icon;
      ImageView icon = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (icon == null) {
        break missingId;
      }

      return new ItemAppBinding((LinearLayout) rootView, app, cb, icon);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
