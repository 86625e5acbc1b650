/*
 * Holds typed references to the views of the item_mission_day layout, so callers reach its card,
 * three images, progress bar, three text views and divider without doing their own lookups. Both
 * inflate overloads end in bind. bind finds each child by id in a fixed order and only then builds
 * the binding through the private constructor, so a returned binding has every field set. The root
 * must be a RelativeLayout, and the first child id that cannot be found stops binding with a
 * NullPointerException naming that id.
 */
package com.belmevex.heyjapan.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.belmevex.heyjapan.R;

public final class ItemMissionDayBinding implements ViewBinding {
  /**
   * Kept private and exposed through getRoot, which returns the layout's top-level RelativeLayout;
   * layoutProgress and relativeCard are separate RelativeLayouts found by id under it.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final CardView cardMission;

  @NonNull
  public final ImageView ivMissionLesson;

  @NonNull
  public final ImageView ivMissionTrophy;

  @NonNull
  public final ImageView ivStatus;

  @NonNull
  public final RelativeLayout layoutProgress;

  @NonNull
  public final ProgressBar pbDailyStudy;

  @NonNull
  public final RelativeLayout relativeCard;

  @NonNull
  public final TextView tvName1;

  @NonNull
  public final TextView tvName2;

  @NonNull
  public final TextView tvName3;

  @NonNull
  public final View viewLine;

  /**
   * Only bind calls this, and only after every lookup has succeeded, so each argument is non-null
   * as annotated.
   */
  private ItemMissionDayBinding(@NonNull RelativeLayout rootView, @NonNull CardView cardMission,
      @NonNull ImageView ivMissionLesson, @NonNull ImageView ivMissionTrophy,
      @NonNull ImageView ivStatus, @NonNull RelativeLayout layoutProgress,
      @NonNull ProgressBar pbDailyStudy, @NonNull RelativeLayout relativeCard,
      @NonNull TextView tvName1, @NonNull TextView tvName2, @NonNull TextView tvName3,
      @NonNull View viewLine) {
    this.rootView = rootView;
    this.cardMission = cardMission;
    this.ivMissionLesson = ivMissionLesson;
    this.ivMissionTrophy = ivMissionTrophy;
    this.ivStatus = ivStatus;
    this.layoutProgress = layoutProgress;
    this.pbDailyStudy = pbDailyStudy;
    this.relativeCard = relativeCard;
    this.tvName1 = tvName1;
    this.tvName2 = tvName2;
    this.tvName3 = tvName3;
    this.viewLine = viewLine;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemMissionDayBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes no parent, so the inflater has no container from which to derive the root's layout
    // params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemMissionDayBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, when given, only supplies layout params here and attaching is done separately
    // below, so attachToParent true needs a non-null parent because addView is called on it.
    View root = inflater.inflate(R.layout.item_mission_day, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // Binding runs after any attach, so a missing child throws with the root already added to the
    // parent.
    return bind(root);
  }

  @NonNull
  public static ItemMissionDayBinding bind(@NonNull View rootView) {
    // Any missing child view breaks out to the error below with its id.
    int id;
    // Lookups run in this order, so when several ids are missing the error names the first; for
    // example, with both iv_status and tv_name_2 absent the message names iv_status.
    missingId: {
      // id is reassigned before each lookup so that after a break it holds the id that failed.
      id = R.id.card_mission;
      CardView cardMission = ViewBindings.findChildViewById(rootView, id);
      if (cardMission == null) {
        break missingId;
      }

      id = R.id.iv_mission_lesson;
      ImageView ivMissionLesson = ViewBindings.findChildViewById(rootView, id);
      if (ivMissionLesson == null) {
        break missingId;
      }

      id = R.id.iv_mission_trophy;
      ImageView ivMissionTrophy = ViewBindings.findChildViewById(rootView, id);
      if (ivMissionTrophy == null) {
        break missingId;
      }

      id = R.id.iv_status;
      ImageView ivStatus = ViewBindings.findChildViewById(rootView, id);
      if (ivStatus == null) {
        break missingId;
      }

      id = R.id.layout_progress;
      RelativeLayout layoutProgress = ViewBindings.findChildViewById(rootView, id);
      if (layoutProgress == null) {
        break missingId;
      }

      id = R.id.pb_daily_study;
      ProgressBar pbDailyStudy = ViewBindings.findChildViewById(rootView, id);
      if (pbDailyStudy == null) {
        break missingId;
      }

      id = R.id.relative_card;
      RelativeLayout relativeCard = ViewBindings.findChildViewById(rootView, id);
      if (relativeCard == null) {
        break missingId;
      }

      id = R.id.tv_name_1;
      TextView tvName1 = ViewBindings.findChildViewById(rootView, id);
      if (tvName1 == null) {
        break missingId;
      }

      id = R.id.tv_name_2;
      TextView tvName2 = ViewBindings.findChildViewById(rootView, id);
      if (tvName2 == null) {
        break missingId;
      }

      id = R.id.tv_name_3;
      TextView tvName3 = ViewBindings.findChildViewById(rootView, id);
      if (tvName3 == null) {
        break missingId;
      }

      id = R.id.view_line;
      View viewLine = ViewBindings.findChildViewById(rootView, id);
      if (viewLine == null) {
        break missingId;
      }

      // The cast runs only after all eleven lookups pass, so a root of another type with all
      // children present fails here with ClassCastException rather than the missing-view error.
      return new ItemMissionDayBinding((RelativeLayout) rootView, cardMission, ivMissionLesson,
          ivMissionTrophy, ivStatus, layoutProgress, pbDailyStudy, relativeCard, tvName1, tvName2,
          tvName3, viewLine);
    }
    // Reached only through a break; getResourceName turns the numeric id into its
    // package:type/name form for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
