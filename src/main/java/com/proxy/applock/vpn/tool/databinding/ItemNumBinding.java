/*
 * Binds the item_num layout, a LinearLayout holding a single tvNum TextView. Inflation ends in
 * bind, which returns a binding only when tvNum is present and otherwise throws with the id's
 * resource name.
 */
package com.proxy.applock.vpn.tool.databinding;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.proxy.applock.vpn.tool.R;

public final class ItemNumBinding implements ViewBinding {
  private final LinearLayout rootView;

  public final TextView tvNum;

  private ItemNumBinding(LinearLayout rootView, TextView tvNum) {
    this.rootView = rootView;
    this.tvNum = tvNum;
  }

  @Override
  public LinearLayout getRoot() {
    return rootView;
  }

  public static ItemNumBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflates unattached and adds the row to parent only when attachToParent is true; a null parent
   * works only when attachToParent is false.
   */
  public static ItemNumBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_num, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static ItemNumBinding bind(View rootView) {
    int id;
    missingId: {
      id = R.id.tvNum;
      TextView tvNum = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvNum == null) {
        break missingId;
      }

      // Casts the root to LinearLayout; any other root type raises ClassCastException.
      return new ItemNumBinding((LinearLayout) rootView, tvNum);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
