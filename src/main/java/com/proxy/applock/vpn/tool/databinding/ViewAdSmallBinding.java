/*
 * Binds the small native ad layout: bind finds btn, desc, icon and name under the NativeAdView
 * root in that order and throws a NullPointerException naming the first missing id. With no image
 * field, code that fills both ad sizes has to skip the main image for this one.
 */
package com.proxy.applock.vpn.tool.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.gms.ads.nativead.NativeAdView;
import com.proxy.applock.vpn.tool.R;

/**
 * Binding for R.layout.view_ad_small, the small native ad: the same views as view_ad_big without
 * the main image.
 */
public final class ViewAdSmallBinding implements ViewBinding {
  private final NativeAdView rootView;

  public final TextView btn;

  public final TextView desc;

  public final ImageView icon;

  public final TextView name;

  private ViewAdSmallBinding(NativeAdView rootView, TextView btn, TextView desc,
      ImageView icon, TextView name) {
    this.rootView = rootView;
    this.btn = btn;
    this.desc = desc;
    this.icon = icon;
    this.name = name;
  }

  @Override
  public NativeAdView getRoot() {
    return rootView;
  }

  /**
   * Inflates without a parent, so the root's layout_ width and height from the XML are not applied
   * until the caller adds it with its own params.
   */
  public static ViewAdSmallBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static ViewAdSmallBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.view_ad_small, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static ViewAdSmallBinding bind(View rootView) {
    int id;
    missingId: {
      // Same R.id.btn as view_ad_big; ids are global, so each binding finds the view in its own
      // tree.
      id = R.id.btn;
      TextView btn = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (btn == null) {
        break missingId;
      }

      id = R.id.desc;
      TextView desc = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (desc == null) {
        break missingId;
      }

      id = R.id.icon;
      ImageView icon = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (icon == null) {
        break missingId;
      }

      id = R.id.name;
      TextView name = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (name == null) {
        break missingId;
      }

      // The root must be a NativeAdView for this cast.
      return new ViewAdSmallBinding((NativeAdView) rootView, btn, desc, icon, name);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
