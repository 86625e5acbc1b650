/*
 * Gives typed access to the views of the fragment_nghe_doc_viet_chu_cai layout. inflate builds the
 * view tree and passes its root to bind. bind finds each required child by id before the private
 * constructor runs, so a returned object always has every field set.
 */
package com.belmevex.heyjapan.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.daprlabs.cardstack.SwipeDeck;
import com.daprlabs.cardstack.SwipeFrameLayout;
import com.belmevex.heyjapan.R;

public final class FragmentNgheDocVietChuCaiBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final SwipeFrameLayout swipLayout;

  @NonNull
  public final SwipeDeck swipeDeck;

  private FragmentNgheDocVietChuCaiBinding(@NonNull FrameLayout rootView,
      @NonNull SwipeFrameLayout swipLayout, @NonNull SwipeDeck swipeDeck) {
    this.rootView = rootView;
    this.swipLayout = swipLayout;
    this.swipeDeck = swipeDeck;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentNgheDocVietChuCaiBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentNgheDocVietChuCaiBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false makes inflate return the new root rather than parent. addView then attaches
    // it, so parent must be non-null whenever attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_nghe_doc_viet_chu_cai, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentNgheDocVietChuCaiBinding bind(@NonNull View rootView) {
    int id;
    // A failed lookup breaks out of this block with id still holding the id just tried, so the
    // exception below names the first missing view. For example, it names swipe_deck when only
    // that view is absent.
    missingId: {
      id = R.id.swipLayout;
      SwipeFrameLayout swipLayout = ViewBindings.findChildViewById(rootView, id);
      if (swipLayout == null) {
        break missingId;
      }

      id = R.id.swipe_deck;
      SwipeDeck swipeDeck = ViewBindings.findChildViewById(rootView, id);
      if (swipeDeck == null) {
        break missingId;
      }

      return new FragmentNgheDocVietChuCaiBinding((FrameLayout) rootView, swipLayout, swipeDeck);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
