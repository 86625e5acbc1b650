/*
 * Binds a layout with a RelativeLayout root that contains a RecyclerView and a romaji question
 * TextView. Construction happens only in bind, which both inflate overloads reach. bind searches
 * for the list first and the text view second, then casts the root, so a completed binding means
 * both views exist.
 */
package com.belmevex.heyjapan.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.belmevex.heyjapan.R;

public final class FragmentDocChonChuCaiBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RecyclerView recycle;

  @NonNull
  public final TextView txtRomajiQuestion;

  private FragmentDocChonChuCaiBinding(@NonNull RelativeLayout rootView,
      @NonNull RecyclerView recycle, @NonNull TextView txtRomajiQuestion) {
    this.rootView = rootView;
    this.recycle = recycle;
    this.txtRomajiQuestion = txtRomajiQuestion;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentDocChonChuCaiBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so nothing is attached and the root's layout attributes are not
    // turned into layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentDocChonChuCaiBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so bind gets the inflated root. With attachToParent true, parent
    // must be non-null.
    View root = inflater.inflate(R.layout.fragment_doc__chon_chu_cai, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentDocChonChuCaiBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    // If recycle is missing, id still holds R.id.recycle at the break, so the message names
    // recycle and txt_RomajiQuestion is left unchecked.
    missingId: {
      id = R.id.recycle;
      RecyclerView recycle = ViewBindings.findChildViewById(rootView, id);
      if (recycle == null) {
        break missingId;
      }

      id = R.id.txt_RomajiQuestion;
      TextView txtRomajiQuestion = ViewBindings.findChildViewById(rootView, id);
      if (txtRomajiQuestion == null) {
        break missingId;
      }

      // Casting here requires the root to be a RelativeLayout, or a ClassCastException follows the
      // successful lookups.
      return new FragmentDocChonChuCaiBinding((RelativeLayout) rootView, recycle,
          txtRomajiQuestion);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
