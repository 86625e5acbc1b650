/*
 * Gives typed access to the two text views of the item_verb_table layout, name_tv and word_tv,
 * under a LinearLayout root. Inflation passes through bind, which finds both by id and builds the
 * binding, or throws a NullPointerException naming whichever is missing first.
 */
package com.belmevex.heyjapan.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.belmevex.heyjapan.R;

public final class ItemVerbTableBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView nameTv;

  @NonNull
  public final TextView wordTv;

  private ItemVerbTableBinding(@NonNull LinearLayout rootView, @NonNull TextView nameTv,
      @NonNull TextView wordTv) {
    this.rootView = rootView;
    this.nameTv = nameTv;
    this.wordTv = wordTv;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemVerbTableBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemVerbTableBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches, so attachToParent true needs a non-null parent for the addView
    // below.
    View root = inflater.inflate(R.layout.item_verb_table, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemVerbTableBinding bind(@NonNull View rootView) {
    // id is set before each lookup, so a failed lookup breaks out with the missing view's id.
    int id;
    missingId: {
      // name_tv is checked first, so if both views are missing the message names name_tv.
      id = R.id.name_tv;
      TextView nameTv = ViewBindings.findChildViewById(rootView, id);
      if (nameTv == null) {
        break missingId;
      }

      id = R.id.word_tv;
      TextView wordTv = ViewBindings.findChildViewById(rootView, id);
      if (wordTv == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the root is not a LinearLayout, after both text
      // views have been found.
      return new ItemVerbTableBinding((LinearLayout) rootView, nameTv, wordTv);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
