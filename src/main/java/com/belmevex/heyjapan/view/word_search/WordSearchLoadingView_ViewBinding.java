package com.belmevex.heyjapan.view.word_search;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import binding.BindingUtil;
import butterknife.Unbinder;

import com.belmevex.heyjapan.R;
import com.github.ybq.android.spinkit.SpinKitView;

import listeners.LoadingClickListener;

/**
 * Binds the loading screen's views. Try again and Play share LoadingClickListener and are told
 * apart by index: 0 for retry, 1 for play.
 */
public class WordSearchLoadingView_ViewBinding implements Unbinder {
    public final View btnTryAgainView;
    public final View btnPlayView;

    public WordSearchLoadingView_ViewBinding(WordSearchLoadingView wordSearchLoadingView, View view) {
        wordSearchLoadingView.tvLevelPrepare = (TextView) BindingUtil.castView(BindingUtil.findRequiredView(R.id.tv_level_prepare, view, "field 'tvLevelPrepare'"), R.id.tv_level_prepare, "field 'tvLevelPrepare'", TextView.class);
        wordSearchLoadingView.viewHolder = (LinearLayout) BindingUtil.castView(BindingUtil.findRequiredView(R.id.view_holder, view, "field 'viewHolder'"), R.id.view_holder, "field 'viewHolder'", LinearLayout.class);
        wordSearchLoadingView.tvError = (TextView) BindingUtil.castView(BindingUtil.findRequiredView(R.id.tv_error, view, "field 'tvError'"), R.id.tv_error, "field 'tvError'", TextView.class);
        View tryAgainButton = BindingUtil.findRequiredView(R.id.btn_try_again, view, "field 'btnTryAgain' and method 'action'");
        wordSearchLoadingView.btnTryAgain = (CardView) BindingUtil.castView(tryAgainButton, R.id.btn_try_again, "field 'btnTryAgain'", CardView.class);
        btnTryAgainView = tryAgainButton;
        btnTryAgainView.setOnClickListener(new LoadingClickListener(wordSearchLoadingView, 0));
        // pbLoading is bound here and starts in whatever visibility the layout gives it.
        // getGameMatrix and onMatrixLoaded toggle it afterwards.
        wordSearchLoadingView.pbLoading = (SpinKitView) BindingUtil.castView(BindingUtil.findRequiredView(R.id.pb_loading, view, "field 'pbLoading'"), R.id.pb_loading, "field 'pbLoading'", SpinKitView.class);
        View playButton = BindingUtil.findRequiredView(R.id.btn_play, view, "field 'btnPlay' and method 'action'");
        wordSearchLoadingView.btnPlay = (CardView) BindingUtil.castView(playButton, R.id.btn_play, "field 'btnPlay'", CardView.class);
        btnPlayView = playButton;
        btnPlayView.setOnClickListener(new LoadingClickListener(wordSearchLoadingView, 1));
    }
}
