/*
 * Binds the item_feedback_user layout, whose root is a RelativeLayout, to fifteen public
 * references: five star images, a circular user image, the root itself, four linear layouts and
 * four text views. inflate creates the view and hands it to bind. bind looks up each child by id
 * and passes them all to the private constructor, which stores them as final fields. The root is
 * reachable twice, through getRoot and through itemUserFeedback, and both point to the same
 * object.
 */
package com.belmevex.heyjapan.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.belmevex.heyjapan.R;

import de.hdodenhof.circleimageview.CircleImageView;

public final class ItemFeedbackUserBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView imgStar1;

  @NonNull
  public final ImageView imgStar2;

  @NonNull
  public final ImageView imgStar3;

  @NonNull
  public final ImageView imgStar4;

  @NonNull
  public final ImageView imgStar5;

  /**
   * The lookup in bind is generic, so the view carrying img_userfeedback must really be a
   * CircleImageView, or the assignment throws ClassCastException.
   */
  @NonNull
  public final CircleImageView imgUserfeedback;

  /**
   * Holds the same object as rootView. It is taken by casting the root, not by an id lookup.
   */
  @NonNull
  public final RelativeLayout itemUserFeedback;

  @NonNull
  public final LinearLayout lineDate;

  @NonNull
  public final LinearLayout lineImguserFeedback;

  @NonNull
  public final LinearLayout lineVote;

  @NonNull
  public final LinearLayout lineVote1;

  @NonNull
  public final TextView txtContentFeedback;

  @NonNull
  public final TextView txtDate;

  @NonNull
  public final TextView txtNameuserFeedback;

  @NonNull
  public final TextView txtNumberStart;

  private ItemFeedbackUserBinding(@NonNull RelativeLayout rootView, @NonNull ImageView imgStar1,
      @NonNull ImageView imgStar2, @NonNull ImageView imgStar3, @NonNull ImageView imgStar4,
      @NonNull ImageView imgStar5, @NonNull CircleImageView imgUserfeedback,
      @NonNull RelativeLayout itemUserFeedback, @NonNull LinearLayout lineDate,
      @NonNull LinearLayout lineImguserFeedback, @NonNull LinearLayout lineVote,
      @NonNull LinearLayout lineVote1, @NonNull TextView txtContentFeedback,
      @NonNull TextView txtDate, @NonNull TextView txtNameuserFeedback,
      @NonNull TextView txtNumberStart) {
    this.rootView = rootView;
    this.imgStar1 = imgStar1;
    this.imgStar2 = imgStar2;
    this.imgStar3 = imgStar3;
    this.imgStar4 = imgStar4;
    this.imgStar5 = imgStar5;
    this.imgUserfeedback = imgUserfeedback;
    this.itemUserFeedback = itemUserFeedback;
    this.lineDate = lineDate;
    this.lineImguserFeedback = lineImguserFeedback;
    this.lineVote = lineVote;
    this.lineVote1 = lineVote1;
    this.txtContentFeedback = txtContentFeedback;
    this.txtDate = txtDate;
    this.txtNameuserFeedback = txtNameuserFeedback;
    this.txtNumberStart = txtNumberStart;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemFeedbackUserBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the row is left detached and has no parent-derived layout
    // params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemFeedbackUserBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false makes the inflater return the inflated RelativeLayout instead of parent, which the
    // casts in bind depend on. parent must be non-null if attachToParent is true, because addView
    // is called on it.
    View root = inflater.inflate(R.layout.item_feedback_user, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemFeedbackUserBinding bind(@NonNull View rootView) {
    int id;
    // Each failed lookup breaks out with id still set to the id that was not found. For example,
    // if img_star3 is absent, the message names img_star3 even when img_star4 and img_star5 are
    // absent as well.
    missingId: {
      id = R.id.img_star1;
      ImageView imgStar1 = ViewBindings.findChildViewById(rootView, id);
      if (imgStar1 == null) {
        break missingId;
      }

      id = R.id.img_star2;
      ImageView imgStar2 = ViewBindings.findChildViewById(rootView, id);
      if (imgStar2 == null) {
        break missingId;
      }

      id = R.id.img_star3;
      ImageView imgStar3 = ViewBindings.findChildViewById(rootView, id);
      if (imgStar3 == null) {
        break missingId;
      }

      id = R.id.img_star4;
      ImageView imgStar4 = ViewBindings.findChildViewById(rootView, id);
      if (imgStar4 == null) {
        break missingId;
      }

      id = R.id.img_star5;
      ImageView imgStar5 = ViewBindings.findChildViewById(rootView, id);
      if (imgStar5 == null) {
        break missingId;
      }

      id = R.id.img_userfeedback;
      CircleImageView imgUserfeedback = ViewBindings.findChildViewById(rootView, id);
      if (imgUserfeedback == null) {
        break missingId;
      }

      // This step has no null check and cannot break out. A root that is not a RelativeLayout
      // throws ClassCastException here, before the remaining lookups run.
      RelativeLayout itemUserFeedback = (RelativeLayout) rootView;

      id = R.id.line_date;
      LinearLayout lineDate = ViewBindings.findChildViewById(rootView, id);
      if (lineDate == null) {
        break missingId;
      }

      id = R.id.line_imguser_feedback;
      LinearLayout lineImguserFeedback = ViewBindings.findChildViewById(rootView, id);
      if (lineImguserFeedback == null) {
        break missingId;
      }

      id = R.id.line_vote;
      LinearLayout lineVote = ViewBindings.findChildViewById(rootView, id);
      if (lineVote == null) {
        break missingId;
      }

      id = R.id.line_vote_1;
      LinearLayout lineVote1 = ViewBindings.findChildViewById(rootView, id);
      if (lineVote1 == null) {
        break missingId;
      }

      id = R.id.txt_content_feedback;
      TextView txtContentFeedback = ViewBindings.findChildViewById(rootView, id);
      if (txtContentFeedback == null) {
        break missingId;
      }

      id = R.id.txt_date;
      TextView txtDate = ViewBindings.findChildViewById(rootView, id);
      if (txtDate == null) {
        break missingId;
      }

      id = R.id.txt_nameuser_feedback;
      TextView txtNameuserFeedback = ViewBindings.findChildViewById(rootView, id);
      if (txtNameuserFeedback == null) {
        break missingId;
      }

      id = R.id.txt_number_start;
      TextView txtNumberStart = ViewBindings.findChildViewById(rootView, id);
      if (txtNumberStart == null) {
        break missingId;
      }

      // Arguments must follow the constructor's parameter order. rootView and itemUserFeedback
      // receive the same view.
      return new ItemFeedbackUserBinding((RelativeLayout) rootView, imgStar1, imgStar2, imgStar3,
          imgStar4, imgStar5, imgUserfeedback, itemUserFeedback, lineDate, lineImguserFeedback,
          lineVote, lineVote1, txtContentFeedback, txtDate, txtNameuserFeedback, txtNumberStart);
    }
    // Only reached after a break, so id is the first id, in lookup order, whose view was not
    // found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
