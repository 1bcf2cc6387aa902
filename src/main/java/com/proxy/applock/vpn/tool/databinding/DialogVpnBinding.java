/*
 * Holds typed references to the dialog_vpn layout's ConstraintLayout root and four of its child
 * views. The inflate overloads only build the view tree and hand it to bind. bind resolves all
 * four ids before constructing the object, so every public field is non-null once a binding
 * exists.
 */
package com.proxy.applock.vpn.tool.databinding;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.proxy.applock.vpn.tool.R;

public final class DialogVpnBinding implements ViewBinding {
  private final ConstraintLayout rootView;

  public final TextView btnConnect;

  public final ImageView close;

  public final ImageView result;

  public final TextView tv;

  private DialogVpnBinding(ConstraintLayout rootView, TextView btnConnect,
      ImageView close, ImageView result, TextView tv) {
    this.rootView = rootView;
    this.btnConnect = btnConnect;
    this.close = close;
    this.result = result;
    this.tv = tv;
  }

  @Override
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Same as inflate(inflater, null, false): with no parent, the root's layout params from the XML
   * are not applied and the tree is left unattached.
   */
  public static DialogVpnBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static DialogVpnBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.dialog_vpn, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static DialogVpnBinding bind(View rootView) {
    int id;
    // The lookups run in field order and the first null ends the block, so a layout missing both
    // close and tv reports only close.
    missingId: {
      id = R.id.btnConnect;
      TextView btnConnect = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (btnConnect == null) {
        break missingId;
      }

      id = R.id.close;
      ImageView close = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (close == null) {
        break missingId;
      }

      id = R.id.result;
      ImageView result = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (result == null) {
        break missingId;
      }

      id = R.id.tv;
      TextView tv = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tv == null) {
        break missingId;
      }

      return new DialogVpnBinding((ConstraintLayout) rootView, btnConnect, close, result, tv);
    }
    // getResourceName turns the numeric id into its full resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
