/*
 * Binds the item_day layout, a CardView root holding a day text and a notification view. inflate
 * creates the tree, and bind exposes the root both as rootView and as cardDay, then looks up the
 * two children. A missing child makes bind throw with that child's resource name.
 */
package com.belmevex.heyjapan.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.belmevex.heyjapan.R;

public final class ItemDayBinding implements ViewBinding {
  /**
   * Same object as cardDay. getRoot and cardDay return the identical CardView.
   */
  @NonNull
  private final CardView rootView;

  @NonNull
  public final CardView cardDay;

  @NonNull
  public final TextView txtDay;

  @NonNull
  public final View viewNotify;

  private ItemDayBinding(@NonNull CardView rootView, @NonNull CardView cardDay,
      @NonNull TextView txtDay, @NonNull View viewNotify) {
    this.rootView = rootView;
    this.cardDay = cardDay;
    this.txtDay = txtDay;
    this.viewNotify = viewNotify;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemDayBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemDayBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_day, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemDayBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one is reported by id.
    int id;
    missingId: {
      // cardDay is the root itself, so it needs no lookup and cannot be missing. A root of another
      // type throws ClassCastException here, before any child is checked.
      CardView cardDay = (CardView) rootView;

      id = R.id.txtDay;
      TextView txtDay = ViewBindings.findChildViewById(rootView, id);
      if (txtDay == null) {
        break missingId;
      }

      id = R.id.view_notify;
      // Typed only as View, so any widget with id view_notify satisfies the lookup.
      View viewNotify = ViewBindings.findChildViewById(rootView, id);
      if (viewNotify == null) {
        break missingId;
      }

      // Passes the root twice, once as rootView and once as cardDay, so both fields point to the
      // same CardView.
      return new ItemDayBinding((CardView) rootView, cardDay, txtDay, viewNotify);
    }
    // Reached only through a break. id is then either R.id.txtDay or R.id.view_notify, whichever
    // lookup returned null first.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
