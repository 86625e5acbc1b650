/*
 * Binds WordSearchLoadingView's text, layout, spinner and button fields by id, throwing an
 * IllegalStateException at bind time when a required view is missing or of the wrong type.
 * btn_try_again gets a LoadingClickListener with index 0 and btn_play one with index 1. Those two
 * views are also held here so unbind can clear their listeners.
 */
package com.belmevex.heyjapan.view.word_search;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import butterknife.internal.Utils;
import butterknife.Unbinder;

import com.belmevex.heyjapan.R;
import com.github.ybq.android.spinkit.SpinKitView;

import listeners.LoadingClickListener;

public class WordSearchLoadingView_ViewBinding implements Unbinder {
    public final View btnTryAgainView;
    public final View btnPlayView;

    /**
     * Only btn_try_again and btn_play get listeners; the text views, view holder and spinner are
     * just assigned to fields.
     */
    public WordSearchLoadingView_ViewBinding(WordSearchLoadingView wordSearchLoadingView, View view) {
        wordSearchLoadingView.tvLevelPrepare = (TextView) Utils.castView(Utils.findRequiredView(view, R.id.tv_level_prepare, "field 'tvLevelPrepare'"), R.id.tv_level_prepare, "field 'tvLevelPrepare'", TextView.class);
        wordSearchLoadingView.viewHolder = (LinearLayout) Utils.castView(Utils.findRequiredView(view, R.id.view_holder, "field 'viewHolder'"), R.id.view_holder, "field 'viewHolder'", LinearLayout.class);
        wordSearchLoadingView.tvError = (TextView) Utils.castView(Utils.findRequiredView(view, R.id.tv_error, "field 'tvError'"), R.id.tv_error, "field 'tvError'", TextView.class);
        View tryAgainButton = Utils.findRequiredView(view, R.id.btn_try_again, "field 'btnTryAgain' and method 'action'");
        wordSearchLoadingView.btnTryAgain = (CardView) Utils.castView(tryAgainButton, R.id.btn_try_again, "field 'btnTryAgain'", CardView.class);
        btnTryAgainView = tryAgainButton;
        btnTryAgainView.setOnClickListener(new LoadingClickListener(wordSearchLoadingView, 0));
        wordSearchLoadingView.pbLoading = (SpinKitView) Utils.castView(Utils.findRequiredView(view, R.id.pb_loading, "field 'pbLoading'"), R.id.pb_loading, "field 'pbLoading'", SpinKitView.class);
        // The description names both field and method because this view is assigned to btnPlay and
        // also receives a click listener.
        View playButton = Utils.findRequiredView(view, R.id.btn_play, "field 'btnPlay' and method 'action'");
        wordSearchLoadingView.btnPlay = (CardView) Utils.castView(playButton, R.id.btn_play, "field 'btnPlay'", CardView.class);
        btnPlayView = playButton;
        btnPlayView.setOnClickListener(new LoadingClickListener(wordSearchLoadingView, 1));
    }

    // Removes the click listeners set above (ButterKnife's Unbinder contract).
    @Override
    public void unbind() {
        // Nulling the listeners stops further clicks from reaching the view through them; the
        // view's fields are left set.
        btnTryAgainView.setOnClickListener(null);
        btnPlayView.setOnClickListener(null);
    }
}
