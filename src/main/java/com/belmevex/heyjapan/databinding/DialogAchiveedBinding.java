/*
 * Exposes the views of the dialog_achiveed layout, whose root is a CardView, as typed final
 * fields. The inflate overloads build that layout and pass its root to bind, which looks up twelve
 * children by id and fails on the first absent one. The root is also stored as cardView, so
 * getRoot and cardView return the same object. The views come in two parallel groups: the
 * Share-suffixed ones mirror ivAchievement, ivBackgroundAchieve, layoutIvAchieve, tvDesc and
 * tvTitle. lineShare and relativeShare sit beside those groups, and the two circular images use
 * the CircleImageView library type.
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
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.belmevex.heyjapan.R;

import de.hdodenhof.circleimageview.CircleImageView;

public final class DialogAchiveedBinding implements ViewBinding {
  /**
   * Same object as cardView; bind passes the root for both.
   */
  @NonNull
  private final CardView rootView;

  @NonNull
  public final CardView cardView;

  @NonNull
  public final CircleImageView ivAchievement;

  @NonNull
  public final CircleImageView ivAchievementShare;

  @NonNull
  public final ImageView ivBackgroundAchieve;

  @NonNull
  public final ImageView ivBackgroundAchieveShare;

  @NonNull
  public final LinearLayout layoutIvAchieve;

  @NonNull
  public final LinearLayout layoutIvAchieveShare;

  @NonNull
  public final LinearLayout lineShare;

  @NonNull
  public final RelativeLayout relativeShare;

  @NonNull
  public final TextView tvDesc;

  @NonNull
  public final TextView tvDescShare;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final TextView tvTitleShare;

  /**
   * Private so that only bind builds instances, guaranteeing all fourteen references are non-null.
   */
  private DialogAchiveedBinding(@NonNull CardView rootView, @NonNull CardView cardView,
      @NonNull CircleImageView ivAchievement, @NonNull CircleImageView ivAchievementShare,
      @NonNull ImageView ivBackgroundAchieve, @NonNull ImageView ivBackgroundAchieveShare,
      @NonNull LinearLayout layoutIvAchieve, @NonNull LinearLayout layoutIvAchieveShare,
      @NonNull LinearLayout lineShare, @NonNull RelativeLayout relativeShare,
      @NonNull TextView tvDesc, @NonNull TextView tvDescShare, @NonNull TextView tvTitle,
      @NonNull TextView tvTitleShare) {
    this.rootView = rootView;
    this.cardView = cardView;
    this.ivAchievement = ivAchievement;
    this.ivAchievementShare = ivAchievementShare;
    this.ivBackgroundAchieve = ivBackgroundAchieve;
    this.ivBackgroundAchieveShare = ivBackgroundAchieveShare;
    this.layoutIvAchieve = layoutIvAchieve;
    this.layoutIvAchieveShare = layoutIvAchieveShare;
    this.lineShare = lineShare;
    this.relativeShare = relativeShare;
    this.tvDesc = tvDesc;
    this.tvDescShare = tvDescShare;
    this.tvTitle = tvTitle;
    this.tvTitleShare = tvTitleShare;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent; the root's XML layout attributes are then not resolved against a
   * container, so prefer the overload below when one exists.
   */
  @NonNull
  public static DialogAchiveedBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogAchiveedBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is forced to false so the inflater returns the CardView root and not the
    // parent; bind casts that root and would fail on a parent of another type.
    View root = inflater.inflate(R.layout.dialog_achiveed, parent, false);
    // Attaching is done manually after inflation so the value passed to bind stays the layout
    // root.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * The lookups run in field order, so with several views missing only the first, in that order,
   * is named.
   */
  @NonNull
  public static DialogAchiveedBinding bind(@NonNull View rootView) {
    // Each lookup sets id first so a missing view can be named in the exception.
    int id;
    missingId: {
      // Unlike the lookups below, this cast comes before any id check, so a root that is not a
      // CardView throws ClassCastException before any child is searched for.
      CardView cardView = (CardView) rootView;

      id = R.id.iv_achievement;
      // The generic helper is typed by the target variable, so a view with this id that is not a
      // CircleImageView causes a ClassCastException rather than a null.
      CircleImageView ivAchievement = ViewBindings.findChildViewById(rootView, id);
      if (ivAchievement == null) {
        break missingId;
      }

      id = R.id.iv_achievement_share;
      CircleImageView ivAchievementShare = ViewBindings.findChildViewById(rootView, id);
      if (ivAchievementShare == null) {
        break missingId;
      }

      id = R.id.iv_background_achieve;
      ImageView ivBackgroundAchieve = ViewBindings.findChildViewById(rootView, id);
      if (ivBackgroundAchieve == null) {
        break missingId;
      }

      id = R.id.iv_background_achieve_share;
      ImageView ivBackgroundAchieveShare = ViewBindings.findChildViewById(rootView, id);
      if (ivBackgroundAchieveShare == null) {
        break missingId;
      }

      id = R.id.layout_iv_achieve;
      LinearLayout layoutIvAchieve = ViewBindings.findChildViewById(rootView, id);
      if (layoutIvAchieve == null) {
        break missingId;
      }

      id = R.id.layout_iv_achieve_share;
      LinearLayout layoutIvAchieveShare = ViewBindings.findChildViewById(rootView, id);
      if (layoutIvAchieveShare == null) {
        break missingId;
      }

      id = R.id.line_share;
      LinearLayout lineShare = ViewBindings.findChildViewById(rootView, id);
      if (lineShare == null) {
        break missingId;
      }

      id = R.id.relative_share;
      // relative_share must be a RelativeLayout even though the root is a CardView; each lookup's
      // type is set by its variable, not by the root.
      RelativeLayout relativeShare = ViewBindings.findChildViewById(rootView, id);
      if (relativeShare == null) {
        break missingId;
      }

      id = R.id.tv_desc;
      TextView tvDesc = ViewBindings.findChildViewById(rootView, id);
      if (tvDesc == null) {
        break missingId;
      }

      id = R.id.tv_desc_share;
      TextView tvDescShare = ViewBindings.findChildViewById(rootView, id);
      if (tvDescShare == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.tv_title_share;
      TextView tvTitleShare = ViewBindings.findChildViewById(rootView, id);
      if (tvTitleShare == null) {
        break missingId;
      }

      // The root appears twice in this call, once as the private root and once as the public
      // cardView.
      return new DialogAchiveedBinding((CardView) rootView, cardView, ivAchievement,
          ivAchievementShare, ivBackgroundAchieve, ivBackgroundAchieveShare, layoutIvAchieve,
          layoutIvAchieveShare, lineShare, relativeShare, tvDesc, tvDescShare, tvTitle,
          tvTitleShare);
    }
    // id names the step that broke out of the block; for example, with tv_desc_share absent the
    // message ends in id/tv_desc_share.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
