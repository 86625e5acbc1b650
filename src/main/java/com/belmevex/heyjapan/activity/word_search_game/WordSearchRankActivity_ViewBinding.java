/*
 * Binds a WordSearchRankActivity to its layout: the constructor looks up every required view by
 * id, casts them, and stores on the activity the ranking list, the current user's row views, the
 * loading and error indicators and the week, month and all buttons. Five views get a
 * WordSearchRankClickListener built with the activity and an integer, and unbind removes those
 * five listeners and nothing else.
 */
package com.belmevex.heyjapan.activity.word_search_game;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;

import com.belmevex.heyjapan.R;
import com.github.ybq.android.spinkit.SpinKitView;

import de.hdodenhof.circleimageview.CircleImageView;

import wordsearch.WordSearchRankClickListener;

import butterknife.internal.Utils;

public class WordSearchRankActivity_ViewBinding implements Unbinder {
  /**
   * One field per clickable view, each assigned once in the constructor; they exist so unbind can
   * reach the listeners after the constructor's locals are gone.
   */
  public final View weekView;
  public final View monthView;
  public final View allView;
  public final View tryAgainView;
  public final View backView;

  public WordSearchRankActivity_ViewBinding(WordSearchRankActivity target, View source) {
    // findRequiredView throws if the layout lacks an id, and castView throws if the view has
    // another type; either failure stops construction partway, with earlier fields and listeners
    // already in place.
    target.layoutContainer = (ConstraintLayout) Utils.castView(Utils.findRequiredView(source, R.id.layout_container,
        "field 'layoutContainer'"), R.id.layout_container, "field 'layoutContainer'", ConstraintLayout.class);
    // Week, month and all each need both an activity field and a listener, so the view is found
    // once into a local, cast for the activity, and reused for the binding field.
    View btnWeek = Utils.findRequiredView(source, R.id.btn_week, "field 'btnWeek' and method 'action'");
    target.btnWeek = Utils.castView(btnWeek, R.id.btn_week, "field 'btnWeek'", TextView.class);
    weekView = btnWeek;
    // The integers run 0 for week, 1 month, 2 all, 3 try-again and 4 back, matching the order in
    // which this constructor wires them.
    weekView.setOnClickListener(new WordSearchRankClickListener(target, 0));
    View btnMonth = Utils.findRequiredView(source, R.id.btn_month, "field 'btnMonth' and method 'action'");
    target.btnMonth = Utils.castView(btnMonth, R.id.btn_month, "field 'btnMonth'", TextView.class);
    monthView = btnMonth;
    monthView.setOnClickListener(new WordSearchRankClickListener(target, 1));
    View btnAll = Utils.findRequiredView(source, R.id.btn_all, "field 'btnAll' and method 'action'");
    target.btnAll = Utils.castView(btnAll, R.id.btn_all, "field 'btnAll'", TextView.class);
    allView = btnAll;
    allView.setOnClickListener(new WordSearchRankClickListener(target, 2));
    target.pbLoading = (SpinKitView) Utils.castView(Utils.findRequiredView(source, R.id.pb_loading, "field 'pbLoading'"), R.id.pb_loading,
        "field 'pbLoading'", SpinKitView.class);
    target.tvError = (TextView) Utils.castView(Utils.findRequiredView(source, R.id.tv_error, "field 'tvError'"), R.id.tv_error,
        "field 'tvError'", TextView.class);
    View btnTryAgain = Utils.findRequiredView(source, R.id.btn_try_again, "field 'btnTryAgain' and method 'action'");
    target.btnTryAgain = Utils.castView(btnTryAgain, R.id.btn_try_again, "field 'btnTryAgain'", CardView.class);
    tryAgainView = btnTryAgain;
    tryAgainView.setOnClickListener(new WordSearchRankClickListener(target, 3));
    // From here to the ad container the views are display-only: the empty-data text, the ranking
    // list and the user's own row of number, icon, avatar, name, score and time get no listener.
    target.tvDataEmpty = (TextView) Utils.castView(Utils.findRequiredView(source, R.id.tv_data_empty, "field 'tvDataEmpty'"),
        R.id.tv_data_empty, "field 'tvDataEmpty'", TextView.class);
    target.rvRank = (RecyclerView) Utils.castView(Utils.findRequiredView(source, R.id.rv_rank, "field 'rvRank'"), R.id.rv_rank,
        "field 'rvRank'", RecyclerView.class);
    target.viewRankUser = (LinearLayout) Utils.castView(Utils.findRequiredView(source, R.id.view_rank_user, "field 'viewRankUser'"),
        R.id.view_rank_user, "field 'viewRankUser'", LinearLayout.class);
    target.tvNumberUser = (TextView) Utils.castView(Utils.findRequiredView(source, R.id.tv_number_user, "field 'tvNumberUser'"),
        R.id.tv_number_user, "field 'tvNumberUser'", TextView.class);
    target.ivNumberUser = (ImageView) Utils.castView(Utils.findRequiredView(source, R.id.iv_number_user, "field 'ivNumberUser'"),
        R.id.iv_number_user, "field 'ivNumberUser'", ImageView.class);
    target.ivAvatarUser = (CircleImageView) Utils.castView(Utils.findRequiredView(source, R.id.iv_avatar_user, "field 'ivAvatarUser'"),
        R.id.iv_avatar_user, "field 'ivAvatarUser'", CircleImageView.class);
    target.tvNameUser = (TextView) Utils.castView(Utils.findRequiredView(source, R.id.tv_name_user, "field 'tvNameUser'"),
        R.id.tv_name_user, "field 'tvNameUser'", TextView.class);
    target.tvScoreUser = (TextView) Utils.castView(Utils.findRequiredView(source, R.id.tv_score_user, "field 'tvScoreUser'"),
        R.id.tv_score_user, "field 'tvScoreUser'", TextView.class);
    target.tvTimeUser = (TextView) Utils.castView(Utils.findRequiredView(source, R.id.tv_time_user, "field 'tvTimeUser'"),
        R.id.tv_time_user, "field 'tvTimeUser'", TextView.class);
    target.containerAdView = (LinearLayout) Utils.castView(Utils.findRequiredView(source, R.id.adView, "field 'containerAdView'"),
        R.id.adView, "field 'containerAdView'", LinearLayout.class);
    // Back is clickable only, so it has no activity field.
    backView = Utils.findRequiredView(source, R.id.btn_back, "method 'action'");
    backView.setOnClickListener(new WordSearchRankClickListener(target, 4));
  }

  @Override
  public void unbind() {
    // The order of clearing does not matter; each call just replaces that view's listener with
    // null.
    weekView.setOnClickListener(null);
    monthView.setOnClickListener(null);
    allView.setOnClickListener(null);
    tryAgainView.setOnClickListener(null);
    backView.setOnClickListener(null);
  }
}
