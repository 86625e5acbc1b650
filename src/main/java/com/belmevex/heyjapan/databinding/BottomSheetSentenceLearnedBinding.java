/*
 * Binds the bottom_sheet_sentence_learned layout to typed fields, so callers can reach its card
 * root, bag image, vocabulary list, empty-state container, title and text without looking each one
 * up. Both inflate overloads build the layout and pass its root to bind. bind checks the six
 * required children in a fixed order and then builds the immutable holder through the private
 * constructor. bind can also be called on its own with a view already inflated from this layout.
 * The root card is held twice: as rootView and as cardBottomSheet.
 */
package com.belmevex.heyjapan.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.belmevex.heyjapan.R;

public final class BottomSheetSentenceLearnedBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  @NonNull
  public final CardView cardBottomSheet;

  @NonNull
  public final ImageView imgBag;

  @NonNull
  public final RecyclerView recycleVocabulary;

  @NonNull
  public final RelativeLayout relaNotData;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final TextView txt1;

  @NonNull
  public final View view1;

  /**
   * The constructor is private, so every instance comes from bind, which has already checked that
   * each argument is non-null.
   */
  private BottomSheetSentenceLearnedBinding(@NonNull CardView rootView,
      @NonNull CardView cardBottomSheet, @NonNull ImageView imgBag,
      @NonNull RecyclerView recycleVocabulary, @NonNull RelativeLayout relaNotData,
      @NonNull TextView tvTitle, @NonNull TextView txt1, @NonNull View view1) {
    this.rootView = rootView;
    this.cardBottomSheet = cardBottomSheet;
    this.imgBag = imgBag;
    this.recycleVocabulary = recycleVocabulary;
    this.relaNotData = relaNotData;
    this.tvTitle = tvTitle;
    this.txt1 = txt1;
    this.view1 = view1;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static BottomSheetSentenceLearnedBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent and no attaching, the returned root has no parent layout params, and the
    // caller must add getRoot() to a hierarchy itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BottomSheetSentenceLearnedBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent while leaving attach false lets the inflater take layout params from parent
    // but still return the layout's own root, which bind needs; when attachToParent is true,
    // parent must be non-null because addView is called on it.
    View root = inflater.inflate(R.layout.bottom_sheet_sentence_learned, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BottomSheetSentenceLearnedBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one is reported by its id.
    int id;
    missingId: {
      // The root is taken by casting rather than by a child lookup, so a root that is not a
      // CardView throws ClassCastException before any child is checked.
      CardView cardBottomSheet = (CardView) rootView;

      id = R.id.img_bag;
      // The result is cast to the declared type on assignment, so a child with this id but a
      // different view class throws ClassCastException rather than taking the missing-id path.
      ImageView imgBag = ViewBindings.findChildViewById(rootView, id);
      if (imgBag == null) {
        break missingId;
      }

      id = R.id.recycle_vocabulary;
      RecyclerView recycleVocabulary = ViewBindings.findChildViewById(rootView, id);
      if (recycleVocabulary == null) {
        break missingId;
      }

      id = R.id.rela_not_data;
      RelativeLayout relaNotData = ViewBindings.findChildViewById(rootView, id);
      if (relaNotData == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.txt1;
      TextView txt1 = ViewBindings.findChildViewById(rootView, id);
      if (txt1 == null) {
        break missingId;
      }

      id = R.id.view1;
      View view1 = ViewBindings.findChildViewById(rootView, id);
      if (view1 == null) {
        break missingId;
      }

      return new BottomSheetSentenceLearnedBinding((CardView) rootView, cardBottomSheet, imgBag,
          recycleVocabulary, relaNotData, tvTitle, txt1, view1);
    }
    // id still holds the last id tried, so a missing txt1, for example, produces a message ending
    // in its package:type/entry resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
