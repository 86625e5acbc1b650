/*
 * Binds the ranking screen by finding every widget it needs in source by id, checking its type and
 * assigning it to the matching WordGameRankActivity field. The widgets are two background images,
 * an empty-data message, a RecyclerView, three top slots each with name, score, time and avatar,
 * the user's own row, and loading, error and ad views. Only the try-again card and the back button
 * are clickable, each given a WordGameRankClickListener with index 0 or 1. Those two views are
 * held in final fields so unbind can detach their listeners; every other bound view is referenced
 * only by the target.
 */
package com.belmevex.heyjapan.activity.word_game;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;

import com.belmevex.heyjapan.R;

import de.hdodenhof.circleimageview.CircleImageView;

import listeners.WordGameRankClickListener;

import butterknife.internal.Utils;

/**
 * Holds only the two views unbind needs; all other bound views live on the target.
 */
public class WordGameRankActivity_ViewBinding implements Unbinder {
  /**
   * This is the same object as the target's btnTryAgain.
   */
  public final View tryAgainButton;

  public final View backButton;

  /**
   * The lookups run in source order. If a required id is missing or has the wrong type, the fields
   * assigned before it remain set on the target and no listener is attached, because both
   * listeners are set near the end.
   */
  public WordGameRankActivity_ViewBinding(final WordGameRankActivity target, View source) {
    View view;
    target.layoutContainer = Utils.castView(Utils.findRequiredView(source, R.id.layout_container, "field 'layoutContainer'"), R.id.layout_container, "field 'layoutContainer'", ConstraintLayout.class);
    // ivBackground2 and ivBackground3 are bound, but this binding sets no ivBackground1 field.
    target.ivBackground2 = Utils.castView(Utils.findRequiredView(source, R.id.iv_background_2, "field 'ivBackground2'"), R.id.iv_background_2, "field 'ivBackground2'", ImageView.class);
    target.ivBackground3 = Utils.castView(Utils.findRequiredView(source, R.id.iv_background_3, "field 'ivBackground3'"), R.id.iv_background_3, "field 'ivBackground3'", ImageView.class);
    target.tvDataEmpty = Utils.castView(Utils.findRequiredView(source, R.id.tv_data_empty, "field 'tvDataEmpty'"), R.id.tv_data_empty, "field 'tvDataEmpty'", TextView.class);
    target.viewBottomRank = Utils.castView(Utils.findRequiredView(source, R.id.view_bottom_rank, "field 'viewBottomRank'"), R.id.view_bottom_rank, "field 'viewBottomRank'", FrameLayout.class);
    // The RecyclerView is only located and type-checked here; this binding sets no adapter or
    // layout manager on it.
    target.rvRankBottom = Utils.castView(Utils.findRequiredView(source, R.id.rv_rank_bottom, "field 'rvRankBottom'"), R.id.rv_rank_bottom, "field 'rvRankBottom'", RecyclerView.class);
    // Each of the three top slots follows the same pattern of container, name, score, time and
    // avatar, with ids differing only in the suffix _1, _2 or _3. Adding a slot needs all five ids
    // in the layout and five matching fields on the target.
    target.viewTop1 = Utils.castView(Utils.findRequiredView(source, R.id.view_top_1, "field 'viewTop1'"), R.id.view_top_1, "field 'viewTop1'", ConstraintLayout.class);
    target.tvNameTop1 = Utils.castView(Utils.findRequiredView(source, R.id.tv_name_top_1, "field 'tvNameTop1'"), R.id.tv_name_top_1, "field 'tvNameTop1'", TextView.class);
    target.tvScoreTop1 = Utils.castView(Utils.findRequiredView(source, R.id.tv_score_top_1, "field 'tvScoreTop1'"), R.id.tv_score_top_1, "field 'tvScoreTop1'", TextView.class);
    target.tvTimeTop1 = Utils.castView(Utils.findRequiredView(source, R.id.tv_time_top_1, "field 'tvTimeTop1'"), R.id.tv_time_top_1, "field 'tvTimeTop1'", TextView.class);
    // The avatar is cast to CircleImageView from the hdodenhof library, so the cast fails if the
    // layout uses a plain ImageView for this id.
    target.ivAvatarTop1 = Utils.castView(Utils.findRequiredView(source, R.id.iv_avatar_top_1, "field 'ivAvatarTop1'"), R.id.iv_avatar_top_1, "field 'ivAvatarTop1'", CircleImageView.class);
    target.viewTop2 = Utils.castView(Utils.findRequiredView(source, R.id.view_top_2, "field 'viewTop2'"), R.id.view_top_2, "field 'viewTop2'", ConstraintLayout.class);
    target.tvNameTop2 = Utils.castView(Utils.findRequiredView(source, R.id.tv_name_top_2, "field 'tvNameTop2'"), R.id.tv_name_top_2, "field 'tvNameTop2'", TextView.class);
    target.tvScoreTop2 = Utils.castView(Utils.findRequiredView(source, R.id.tv_score_top_2, "field 'tvScoreTop2'"), R.id.tv_score_top_2, "field 'tvScoreTop2'", TextView.class);
    target.tvTimeTop2 = Utils.castView(Utils.findRequiredView(source, R.id.tv_time_top_2, "field 'tvTimeTop2'"), R.id.tv_time_top_2, "field 'tvTimeTop2'", TextView.class);
    target.ivAvatarTop2 = Utils.castView(Utils.findRequiredView(source, R.id.iv_avatar_top_2, "field 'ivAvatarTop2'"), R.id.iv_avatar_top_2, "field 'ivAvatarTop2'", CircleImageView.class);
    target.viewTop3 = Utils.castView(Utils.findRequiredView(source, R.id.view_top_3, "field 'viewTop3'"), R.id.view_top_3, "field 'viewTop3'", ConstraintLayout.class);
    target.tvNameTop3 = Utils.castView(Utils.findRequiredView(source, R.id.tv_name_top_3, "field 'tvNameTop3'"), R.id.tv_name_top_3, "field 'tvNameTop3'", TextView.class);
    target.tvScoreTop3 = Utils.castView(Utils.findRequiredView(source, R.id.tv_score_top_3, "field 'tvScoreTop3'"), R.id.tv_score_top_3, "field 'tvScoreTop3'", TextView.class);
    target.tvTimeTop3 = Utils.castView(Utils.findRequiredView(source, R.id.tv_time_top_3, "field 'tvTimeTop3'"), R.id.tv_time_top_3, "field 'tvTimeTop3'", TextView.class);
    target.ivAvatarTop3 = Utils.castView(Utils.findRequiredView(source, R.id.iv_avatar_top_3, "field 'ivAvatarTop3'"), R.id.iv_avatar_top_3, "field 'ivAvatarTop3'", CircleImageView.class);
    // The user's row mirrors a top slot but adds tvNumberUser, and its container is a LinearLayout
    // rather than a ConstraintLayout.
    target.viewRankUser = Utils.castView(Utils.findRequiredView(source, R.id.view_rank_user, "field 'viewRankUser'"), R.id.view_rank_user, "field 'viewRankUser'", LinearLayout.class);
    target.tvNumberUser = Utils.castView(Utils.findRequiredView(source, R.id.tv_number_user, "field 'tvNumberUser'"), R.id.tv_number_user, "field 'tvNumberUser'", TextView.class);
    target.ivAvatarUser = Utils.castView(Utils.findRequiredView(source, R.id.iv_avatar_user, "field 'ivAvatarUser'"), R.id.iv_avatar_user, "field 'ivAvatarUser'", CircleImageView.class);
    target.tvNameUser = Utils.castView(Utils.findRequiredView(source, R.id.tv_name_user, "field 'tvNameUser'"), R.id.tv_name_user, "field 'tvNameUser'", TextView.class);
    target.tvScoreUser = Utils.castView(Utils.findRequiredView(source, R.id.tv_score_user, "field 'tvScoreUser'"), R.id.tv_score_user, "field 'tvScoreUser'", TextView.class);
    target.tvTimeUser = Utils.castView(Utils.findRequiredView(source, R.id.tv_time_user, "field 'tvTimeUser'"), R.id.tv_time_user, "field 'tvTimeUser'", TextView.class);
    // pb_loading, tv_error and btn_try_again also appear in the preparation screen's binding. The
    // ids are resolved only within this source view, so the two screens do not share widgets.
    target.pbLoading = Utils.castView(Utils.findRequiredView(source, R.id.pb_loading, "field 'pbLoading'"), R.id.pb_loading, "field 'pbLoading'", ProgressBar.class);
    target.tvError = Utils.castView(Utils.findRequiredView(source, R.id.tv_error, "field 'tvError'"), R.id.tv_error, "field 'tvError'", TextView.class);
    // Reusing the local variable means the reference must be saved to tryAgainButton before the
    // back button lookup reassigns it.
    view = Utils.findRequiredView(source, R.id.btn_try_again, "field 'btnTryAgain' and method 'action'");
    target.btnTryAgain = Utils.castView(view, R.id.btn_try_again, "field 'btnTryAgain'", CardView.class);
    tryAgainButton = view;
    // Index 0 marks the try-again listener and index 1 below marks the back button's; one listener
    // class serves both.
    view.setOnClickListener(new WordGameRankClickListener(target, 0));
    target.containerAdView = Utils.castView(Utils.findRequiredView(source, R.id.adView, "field 'containerAdView'"), R.id.adView, "field 'containerAdView'", LinearLayout.class);
    // The back button gets no target field; backButton in this binding is its only stored
    // reference.
    view = Utils.findRequiredView(source, R.id.btn_back, "method 'action'");
    backButton = view;
    view.setOnClickListener(new WordGameRankClickListener(target, 1));
  }

  // Detaches the click listeners set in the constructor.
  @Override
  public void unbind() {
    // Only these two listeners are removed. The CircleImageView, RecyclerView and other fields
    // keep their references on the target.
    tryAgainButton.setOnClickListener(null);
    backButton.setOnClickListener(null);
  }
}
