/*
 * Holds typed references to the views of the dialog_rating_premium layout, whose root is a
 * CardView. Callers get an instance from either inflate overload, which inflates the layout and
 * passes the root to bind, or by calling bind on a root they have already inflated. bind looks up
 * each child by id and throws as soon as one is absent, so any instance it returns has every field
 * set.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.belmevex.heyjapan.R;

public final class DialogRatingPremiumBinding implements ViewBinding {

  /**
   * cardRateNow points to this same object, because bind assigns both fields from rootView.
   */
  @NonNull private final CardView rootView;

  @NonNull public final CardView btnCancel;

  @NonNull public final CardView btnRatingNow;

  @NonNull public final CardView cardRateNow;

  @NonNull public final ImageView imaRating;

  @NonNull public final RelativeLayout lineCard;

  @NonNull public final TextView txtRatingContent;

  @NonNull public final TextView txtRatingTitle;

  private DialogRatingPremiumBinding(@NonNull CardView rootView, @NonNull CardView btnCancel,
      @NonNull CardView btnRatingNow, @NonNull CardView cardRateNow, @NonNull ImageView imaRating,
      @NonNull RelativeLayout lineCard, @NonNull TextView txtRatingContent,
      @NonNull TextView txtRatingTitle) {
    this.rootView = rootView;
    this.btnCancel = btnCancel;
    this.btnRatingNow = btnRatingNow;
    this.cardRateNow = cardRateNow;
    this.imaRating = imaRating;
    this.lineCard = lineCard;
    this.txtRatingContent = txtRatingContent;
    this.txtRatingTitle = txtRatingTitle;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogRatingPremiumBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogRatingPremiumBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false and adding the view afterwards keeps root pointing at the
    // inflated card, because LayoutInflater returns the parent when it attaches the view itself.
    // When attachToParent is true, parent must be non-null or addView throws.
    View root = inflater.inflate(R.layout.dialog_rating_premium, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogRatingPremiumBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    missingId: {
      // id is set before each lookup, so when a null result breaks out of the block it still holds
      // the id that failed. For example, a layout without txt_rating_title reaches the throw with
      // id equal to R.id.txt_rating_title.
      id = R.id.btn_cancel;
      CardView btnCancel = ViewBindings.findChildViewById(rootView, id);
      if (btnCancel == null) {
        break missingId;
      }

      id = R.id.btn_rating_now;
      CardView btnRatingNow = ViewBindings.findChildViewById(rootView, id);
      if (btnRatingNow == null) {
        break missingId;
      }

      // The root is cast rather than looked up, so it needs no null check. A root that is not a
      // CardView fails here with ClassCastException, not the missing-view exception.
      CardView cardRateNow = (CardView) rootView;

      id = R.id.ima_rating;
      ImageView imaRating = ViewBindings.findChildViewById(rootView, id);
      if (imaRating == null) {
        break missingId;
      }

      id = R.id.line_card;
      RelativeLayout lineCard = ViewBindings.findChildViewById(rootView, id);
      if (lineCard == null) {
        break missingId;
      }

      id = R.id.txt_rating_content;
      TextView txtRatingContent = ViewBindings.findChildViewById(rootView, id);
      if (txtRatingContent == null) {
        break missingId;
      }

      id = R.id.txt_rating_title;
      TextView txtRatingTitle = ViewBindings.findChildViewById(rootView, id);
      if (txtRatingTitle == null) {
        break missingId;
      }

      return new DialogRatingPremiumBinding((CardView) rootView, btnCancel, btnRatingNow,
          cardRateNow, imaRating, lineCard, txtRatingContent, txtRatingTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
