/*
 * Wraps the item_example_kanji_detail_search layout, whose root is a CardView, and exposes typed
 * references to its two text views and its inner linear layout. Both inflate overloads end in
 * bind. A view that is already inflated can be passed to bind directly. bind resolves each child
 * by id once, so later access is a plain field read instead of a tree search.
 */
package com.belmevex.heyjapan.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.belmevex.heyjapan.R;

public final class ItemExampleKanjiDetailSearchBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  @NonNull
  public final TextView meanExampleTv;

  @NonNull
  public final LinearLayout rootViewLl;

  @NonNull
  public final TextView sentenceTv;

  private ItemExampleKanjiDetailSearchBinding(@NonNull CardView rootView,
      @NonNull TextView meanExampleTv, @NonNull LinearLayout rootViewLl,
      @NonNull TextView sentenceTv) {
    this.rootView = rootView;
    this.meanExampleTv = meanExampleTv;
    this.rootViewLl = rootViewLl;
    this.sentenceTv = sentenceTv;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemExampleKanjiDetailSearchBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemExampleKanjiDetailSearchBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so that the inflater returns the inflated card rather than the parent.
    // The parent still supplies layout params. When attachToParent is true, parent must be
    // non-null because addView is called on it.
    View root = inflater.inflate(R.layout.item_example_kanji_detail_search, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemExampleKanjiDetailSearchBinding bind(@NonNull View rootView) {
    int id;
    // id always holds the last id looked up, so a break leaves it naming the first missing view
    // for the exception below.
    missingId: {
      id = R.id.mean_example_tv;
      TextView meanExampleTv = ViewBindings.findChildViewById(rootView, id);
      if (meanExampleTv == null) {
        break missingId;
      }

      id = R.id.rootView_ll;
      LinearLayout rootViewLl = ViewBindings.findChildViewById(rootView, id);
      if (rootViewLl == null) {
        break missingId;
      }

      id = R.id.sentence_tv;
      TextView sentenceTv = ViewBindings.findChildViewById(rootView, id);
      if (sentenceTv == null) {
        break missingId;
      }

      // The cast requires the layout's root to be a CardView; any other root type throws
      // ClassCastException here.
      return new ItemExampleKanjiDetailSearchBinding((CardView) rootView, meanExampleTv,
          rootViewLl, sentenceTv);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
