/*
 * Gives typed access to the views of the dialog_rating layout: two CardViews named as satisfied
 * and unsatisfied buttons, an image, an inner RelativeLayout and two texts. They sit under a
 * CardView root, which is also exposed as cardRateNow. The inflate overloads create the tree from
 * that layout and hand it to bind. bind checks six ids in order and returns a binding with every
 * field set, or throws with the first missing id's resource name. Fields are final, so a binding
 * stays tied to one view tree.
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

public final class DialogRatingBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  @NonNull
  public final CardView btnSatisfied;

  @NonNull
  public final CardView btnUnsatisfied;

  /**
   * Not a child: bind sets it to the root view cast to CardView, so it is the same object getRoot
   * returns.
   */
  @NonNull
  public final CardView cardRateNow;

  @NonNull
  public final ImageView imaRating;

  @NonNull
  public final RelativeLayout lineCard;

  @NonNull
  public final TextView txtRatingContent;

  @NonNull
  public final TextView txtRatingTitle;

  private DialogRatingBinding(@NonNull CardView rootView, @NonNull CardView btnSatisfied,
      @NonNull CardView btnUnsatisfied, @NonNull CardView cardRateNow, @NonNull ImageView imaRating,
      @NonNull RelativeLayout lineCard, @NonNull TextView txtRatingContent,
      @NonNull TextView txtRatingTitle) {
    this.rootView = rootView;
    this.btnSatisfied = btnSatisfied;
    this.btnUnsatisfied = btnUnsatisfied;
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
  public static DialogRatingBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as inflate(inflater, null, false): detached and without parent layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogRatingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is false so the inflater returns the layout root that bind expects. addView below
    // attaches it only on request, and a null parent with attachToParent true fails there.
    View root = inflater.inflate(R.layout.dialog_rating, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogRatingBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.btn_satisfied;
      CardView btnSatisfied = ViewBindings.findChildViewById(rootView, id);
      if (btnSatisfied == null) {
        break missingId;
      }

      id = R.id.btn_unsatisfied;
      CardView btnUnsatisfied = ViewBindings.findChildViewById(rootView, id);
      if (btnUnsatisfied == null) {
        break missingId;
      }

      // A cast instead of a lookup, so id is not updated; a root of another type throws
      // ClassCastException here.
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

      return new DialogRatingBinding((CardView) rootView, btnSatisfied, btnUnsatisfied, cardRateNow,
          imaRating, lineCard, txtRatingContent, txtRatingTitle);
    }
    // id is the last value set. For example, it is line_card if every lookup before it succeeded
    // and it returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
