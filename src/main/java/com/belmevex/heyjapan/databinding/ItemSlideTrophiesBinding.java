/*
 * Binds the item_slide_trophies layout, rooted at a RelativeLayout, to typed references for five
 * children, one of them a CircleImageView from the circleimageview library. inflate loads the
 * layout and delegates to bind. bind finds each id in order and throws on the first absent one
 * with its resource name; otherwise it builds the binding with every field non-null.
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

public final class ItemSlideTrophiesBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * The lookup is generic, so the view found under iv_achievement is cast to CircleImageView at
   * the assignment in bind. A plain ImageView with that id throws ClassCastException there.
   */
  @NonNull
  public final CircleImageView ivAchievement;

  @NonNull
  public final ImageView ivBackgroundAchieve;

  @NonNull
  public final LinearLayout layoutIvAchieve;

  @NonNull
  public final TextView tvDesc;

  @NonNull
  public final TextView tvTitle;

  private ItemSlideTrophiesBinding(@NonNull RelativeLayout rootView,
      @NonNull CircleImageView ivAchievement, @NonNull ImageView ivBackgroundAchieve,
      @NonNull LinearLayout layoutIvAchieve, @NonNull TextView tvDesc, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.ivAchievement = ivAchievement;
    this.ivBackgroundAchieve = ivBackgroundAchieve;
    this.layoutIvAchieve = layoutIvAchieve;
    this.tvDesc = tvDesc;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemSlideTrophiesBinding inflate(@NonNull LayoutInflater inflater) {
    // Without a parent, the root gets no container layout params and is left detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemSlideTrophiesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_slide_trophies, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemSlideTrophiesBinding bind(@NonNull View rootView) {
    // A missing child view breaks out with its id, which is reported below.
    int id;
    missingId: {
      // Order matters only for the report: the first missing id in this sequence is the one named.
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

      // The root cast comes last, so a root that is not a RelativeLayout is reported only after
      // all five children were found.
      return new ItemSlideTrophiesBinding((RelativeLayout) rootView, ivAchievement,
          ivBackgroundAchieve, layoutIvAchieve, tvDesc, tvTitle);
    }
    // The message reads "Missing required view with ID: " followed by the full package:id/name
    // form of the failing id, for example the tv_desc entry when only that view is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
