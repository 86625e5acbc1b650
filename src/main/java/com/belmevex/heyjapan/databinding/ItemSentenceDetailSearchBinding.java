/*
 * Binds the item_sentence_detail_search layout, a CardView root holding a FuriganaView, a text
 * view and an inner LinearLayout, to final public fields. inflate always delegates to bind, which
 * requires all three children. The field named rootView is the inner LinearLayout, not the view
 * getRoot returns.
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
import com.belmevex.heyjapan.view.furiganaview.FuriganaView;

public final class ItemSentenceDetailSearchBinding implements ViewBinding {
  /**
   * The CardView returned by getRoot. The name rootView is taken by the inner LinearLayout whose
   * layout id is rootView.
   */
  @NonNull
  private final CardView rootCard;

  @NonNull
  public final FuriganaView exampleFv;

  @NonNull
  public final TextView exampleMean;

  /**
   * Inner LinearLayout found under R.id.rootView, not the binding root. Callers that need the
   * top-level view must use getRoot.
   */
  @NonNull
  public final LinearLayout rootView;

  private ItemSentenceDetailSearchBinding(@NonNull CardView rootCard,
      @NonNull FuriganaView exampleFv, @NonNull TextView exampleMean,
      @NonNull LinearLayout rootView) {
    this.rootCard = rootCard;
    this.exampleFv = exampleFv;
    this.exampleMean = exampleMean;
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootCard;
  }

  @NonNull
  public static ItemSentenceDetailSearchBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemSentenceDetailSearchBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_sentence_detail_search, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemSentenceDetailSearchBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.example_fv;
      FuriganaView exampleFv = ViewBindings.findChildViewById(rootView, id);
      if (exampleFv == null) {
        break missingId;
      }

      id = R.id.example_mean;
      TextView exampleMean = ViewBindings.findChildViewById(rootView, id);
      if (exampleMean == null) {
        break missingId;
      }

      // The local is named rootViewLayout so it does not shadow the rootView parameter, which the
      // CardView cast and the error message below still use.
      id = R.id.rootView;
      LinearLayout rootViewLayout = ViewBindings.findChildViewById(rootView, id);
      if (rootViewLayout == null) {
        break missingId;
      }

      return new ItemSentenceDetailSearchBinding((CardView) rootView, exampleFv, exampleMean,
          rootViewLayout);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
