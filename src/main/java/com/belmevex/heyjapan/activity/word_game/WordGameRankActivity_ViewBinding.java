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

import p3.d_2;

/**
 * Binds the ranking screen: three podium slots, the current user's row, a bottom list, a
 * loading/error state and two clickable views. Only the try-again and back views get listeners.
 */
public class WordGameRankActivity_ViewBinding implements Unbinder {
  /**
   * Held so unbind can clear the listener on exactly the view that received it.
   */
  public final View tryAgainButton;

  public final View backButton;

  public WordGameRankActivity_ViewBinding(final WordGameRankActivity target, View source) {
    View view;
    target.layoutContainer = d_2.a(d_2.b(R.id.layout_container, source, "field 'layoutContainer'"), R.id.layout_container, "field 'layoutContainer'", ConstraintLayout.class);
    target.ivBackground2 = d_2.a(d_2.b(R.id.iv_background_2, source, "field 'ivBackground2'"), R.id.iv_background_2, "field 'ivBackground2'", ImageView.class);
    target.ivBackground3 = d_2.a(d_2.b(R.id.iv_background_3, source, "field 'ivBackground3'"), R.id.iv_background_3, "field 'ivBackground3'", ImageView.class);
    target.tvDataEmpty = d_2.a(d_2.b(R.id.tv_data_empty, source, "field 'tvDataEmpty'"), R.id.tv_data_empty, "field 'tvDataEmpty'", TextView.class);
    target.viewBottomRank = d_2.a(d_2.b(R.id.view_bottom_rank, source, "field 'viewBottomRank'"), R.id.view_bottom_rank, "field 'viewBottomRank'", FrameLayout.class);
    target.rvRankBottom = d_2.a(d_2.b(R.id.rv_rank_bottom, source, "field 'rvRankBottom'"), R.id.rv_rank_bottom, "field 'rvRankBottom'", RecyclerView.class);
    // Podium slots 1 to 3 each bind a container, name, score, time and avatar, in the same order.
    // The digit in each id must match the digit in its field name, or one slot's field would point
    // at another slot's view.
    target.viewTop1 = d_2.a(d_2.b(R.id.view_top_1, source, "field 'viewTop1'"), R.id.view_top_1, "field 'viewTop1'", ConstraintLayout.class);
    target.tvNameTop1 = d_2.a(d_2.b(R.id.tv_name_top_1, source, "field 'tvNameTop1'"), R.id.tv_name_top_1, "field 'tvNameTop1'", TextView.class);
    target.tvScoreTop1 = d_2.a(d_2.b(R.id.tv_score_top_1, source, "field 'tvScoreTop1'"), R.id.tv_score_top_1, "field 'tvScoreTop1'", TextView.class);
    target.tvTimeTop1 = d_2.a(d_2.b(R.id.tv_time_top_1, source, "field 'tvTimeTop1'"), R.id.tv_time_top_1, "field 'tvTimeTop1'", TextView.class);
    // Podium avatars are bound as CircleImageView rather than ImageView. The class argument must
    // match the element used in the layout.
    target.ivAvatarTop1 = d_2.a(d_2.b(R.id.iv_avatar_top_1, source, "field 'ivAvatarTop1'"), R.id.iv_avatar_top_1, "field 'ivAvatarTop1'", CircleImageView.class);
    target.viewTop2 = d_2.a(d_2.b(R.id.view_top_2, source, "field 'viewTop2'"), R.id.view_top_2, "field 'viewTop2'", ConstraintLayout.class);
    target.tvNameTop2 = d_2.a(d_2.b(R.id.tv_name_top_2, source, "field 'tvNameTop2'"), R.id.tv_name_top_2, "field 'tvNameTop2'", TextView.class);
    target.tvScoreTop2 = d_2.a(d_2.b(R.id.tv_score_top_2, source, "field 'tvScoreTop2'"), R.id.tv_score_top_2, "field 'tvScoreTop2'", TextView.class);
    target.tvTimeTop2 = d_2.a(d_2.b(R.id.tv_time_top_2, source, "field 'tvTimeTop2'"), R.id.tv_time_top_2, "field 'tvTimeTop2'", TextView.class);
    target.ivAvatarTop2 = d_2.a(d_2.b(R.id.iv_avatar_top_2, source, "field 'ivAvatarTop2'"), R.id.iv_avatar_top_2, "field 'ivAvatarTop2'", CircleImageView.class);
    target.viewTop3 = d_2.a(d_2.b(R.id.view_top_3, source, "field 'viewTop3'"), R.id.view_top_3, "field 'viewTop3'", ConstraintLayout.class);
    target.tvNameTop3 = d_2.a(d_2.b(R.id.tv_name_top_3, source, "field 'tvNameTop3'"), R.id.tv_name_top_3, "field 'tvNameTop3'", TextView.class);
    target.tvScoreTop3 = d_2.a(d_2.b(R.id.tv_score_top_3, source, "field 'tvScoreTop3'"), R.id.tv_score_top_3, "field 'tvScoreTop3'", TextView.class);
    target.tvTimeTop3 = d_2.a(d_2.b(R.id.tv_time_top_3, source, "field 'tvTimeTop3'"), R.id.tv_time_top_3, "field 'tvTimeTop3'", TextView.class);
    target.ivAvatarTop3 = d_2.a(d_2.b(R.id.iv_avatar_top_3, source, "field 'ivAvatarTop3'"), R.id.iv_avatar_top_3, "field 'ivAvatarTop3'", CircleImageView.class);
    // The current user's row is bound separately from the podium and from rvRankBottom.
    target.viewRankUser = d_2.a(d_2.b(R.id.view_rank_user, source, "field 'viewRankUser'"), R.id.view_rank_user, "field 'viewRankUser'", LinearLayout.class);
    target.tvNumberUser = d_2.a(d_2.b(R.id.tv_number_user, source, "field 'tvNumberUser'"), R.id.tv_number_user, "field 'tvNumberUser'", TextView.class);
    target.ivAvatarUser = d_2.a(d_2.b(R.id.iv_avatar_user, source, "field 'ivAvatarUser'"), R.id.iv_avatar_user, "field 'ivAvatarUser'", CircleImageView.class);
    target.tvNameUser = d_2.a(d_2.b(R.id.tv_name_user, source, "field 'tvNameUser'"), R.id.tv_name_user, "field 'tvNameUser'", TextView.class);
    target.tvScoreUser = d_2.a(d_2.b(R.id.tv_score_user, source, "field 'tvScoreUser'"), R.id.tv_score_user, "field 'tvScoreUser'", TextView.class);
    target.tvTimeUser = d_2.a(d_2.b(R.id.tv_time_user, source, "field 'tvTimeUser'"), R.id.tv_time_user, "field 'tvTimeUser'", TextView.class);
    // Loading indicator, error text and try-again card form the same trio as on the prepare
    // screen.
    target.pbLoading = d_2.a(d_2.b(R.id.pb_loading, source, "field 'pbLoading'"), R.id.pb_loading, "field 'pbLoading'", ProgressBar.class);
    target.tvError = d_2.a(d_2.b(R.id.tv_error, source, "field 'tvError'"), R.id.tv_error, "field 'tvError'", TextView.class);
    // One lookup supplies both the btnTryAgain field and the listener, so both refer to one view.
    view = d_2.b(R.id.btn_try_again, source, "field 'btnTryAgain' and method 'action'");
    target.btnTryAgain = d_2.a(view, R.id.btn_try_again, "field 'btnTryAgain'", CardView.class);
    tryAgainButton = view;
    // Try again gets argument 0 and back gets 1.
    view.setOnClickListener(new WordGameRankClickListener(target, 0));
    target.containerAdView = d_2.a(d_2.b(R.id.adView, source, "field 'containerAdView'"), R.id.adView, "field 'containerAdView'", LinearLayout.class);
    // Back has no activity field and is bound only for its click listener.
    view = d_2.b(R.id.btn_back, source, "method 'action'");
    backButton = view;
    view.setOnClickListener(new WordGameRankClickListener(target, 1));
  }

  // Detaches the click listeners set in the constructor.
  @Override
  public void unbind() {
    tryAgainButton.setOnClickListener(null);
    backButton.setOnClickListener(null);
  }
}
