/*
 * Binds the reward-experience dialog layout, whose root must be a CardView, to typed final fields
 * so callers reach its views without repeated lookups. Callers either inflate the layout through
 * one of the two inflate methods or hand an already inflated tree to bind. Both paths end in bind,
 * which finds every required child by ID and throws if any is absent. The object holds only
 * references taken at bind time and does not look views up again.
 */
package com.belmevex.heyjapan.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.airbnb.lottie.LottieAnimationView;
import com.belmevex.heyjapan.R;

import de.hdodenhof.circleimageview.CircleImageView;

public final class DialogRewardExpBinding implements ViewBinding {
  /**
   * The top-level view of the tree; getRoot hands back this same object.
   */
  @NonNull
  private final CardView rootView;

  /**
   * Same object as rootView. bind casts the root for it rather than searching, because the child
   * lookup only walks the root's descendants.
   */
  @NonNull
  public final CardView cardView;

  @NonNull
  public final CircleImageView ivAchievement;

  @NonNull
  public final ImageView ivBackgroundAchieve;

  @NonNull
  public final LinearLayout layoutIvAchieve;

  @NonNull
  public final CardView lineShare;

  @NonNull
  public final LottieAnimationView lottieViewCorrect;

  @NonNull
  public final TextView tvDesc;

  @NonNull
  public final TextView tvTitle;

  private DialogRewardExpBinding(@NonNull CardView rootView, @NonNull CardView cardView,
      @NonNull CircleImageView ivAchievement, @NonNull ImageView ivBackgroundAchieve,
      @NonNull LinearLayout layoutIvAchieve, @NonNull CardView lineShare,
      @NonNull LottieAnimationView lottieViewCorrect, @NonNull TextView tvDesc,
      @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.cardView = cardView;
    this.ivAchievement = ivAchievement;
    this.ivBackgroundAchieve = ivBackgroundAchieve;
    this.layoutIvAchieve = layoutIvAchieve;
    this.lineShare = lineShare;
    this.lottieViewCorrect = lottieViewCorrect;
    this.tvDesc = tvDesc;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogRewardExpBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root's layout_ attributes are not turned into LayoutParams, so whatever
    // view later receives the root decides its size.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogRewardExpBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false lets parent supply LayoutParams for the root while leaving
    // attachment to the flag below.
    View root = inflater.inflate(R.layout.dialog_reward_exp, parent, false);
    // When attachToParent is true, parent must be non-null or addView throws NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogRewardExpBinding bind(@NonNull View rootView) {
    // id is set before each lookup, so after a break it still names the view that was not found.
    int id;
    // Each failed lookup breaks out of this labeled block to the shared error path below; reaching
    // the return means all seven children were found.
    missingId: {
      // Throws ClassCastException if the tree's root is not a CardView, before any child lookup
      // runs.
      CardView cardView = (CardView) rootView;

      // Lookups run in field order, so if several IDs are missing only the first is reported; for
      // example, iv_achievement is reported before iv_background_achieve.
      id = R.id.iv_achievement;
      CircleImageView ivAchievement = ViewBindings.findChildViewById(rootView, id);
      if (ivAchievement == null) {
        break missingId;
      }

      id = R.id.iv_background_achieve;
      ImageView ivBackgroundAchieve = ViewBindings.findChildViewById(rootView, id);
      if (ivBackgroundAchieve == null) {
        break missingId;
      }

      id = R.id.layout_iv_achieve;
      LinearLayout layoutIvAchieve = ViewBindings.findChildViewById(rootView, id);
      if (layoutIvAchieve == null) {
        break missingId;
      }

      id = R.id.line_share;
      CardView lineShare = ViewBindings.findChildViewById(rootView, id);
      if (lineShare == null) {
        break missingId;
      }

      id = R.id.lottie_view_correct;
      LottieAnimationView lottieViewCorrect = ViewBindings.findChildViewById(rootView, id);
      if (lottieViewCorrect == null) {
        break missingId;
      }

      id = R.id.tv_desc;
      TextView tvDesc = ViewBindings.findChildViewById(rootView, id);
      if (tvDesc == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      return new DialogRewardExpBinding((CardView) rootView, cardView, ivAchievement,
          ivBackgroundAchieve, layoutIvAchieve, lineShare, lottieViewCorrect, tvDesc, tvTitle);
    }
    // getResourceName turns the numeric ID into its full resource name for the message, e.g. a
    // missing tv_title yields text ending in id/tv_title.
    String missingId = rootView.getResources().getResourceName(id);
    // The failure is raised as NullPointerException, so callers cannot catch a distinct binding
    // error type.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
