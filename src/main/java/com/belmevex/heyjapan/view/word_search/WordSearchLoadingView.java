/*
 * Drives the pre-round screen: showRound fades in the round number, getGameMatrix requests that
 * round's matrix over the network, onMatrixLoaded shows the play button or an error with a retry
 * button, and action either starts the round or retries. The static helpers take the view as an
 * argument, matching the LoadingAnimationListener and ResultCallback objects built here from this
 * view and an integer index. The fetched matrix is kept in matrix, and started stops play from
 * being accepted twice.
 */
package com.belmevex.heyjapan.view.word_search;

import android.content.Context;
import android.os.Handler;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.belmevex.heyjapan.R;
import com.belmevex.heyjapan.model.word_game.word_search.WordSearchMatrixJSONObject;
import app.auth.listeners.ResultCallback;
import com.belmevex.heyjapan.utils.retrofit.network.NetworkClient;
import com.github.ybq.android.spinkit.SpinKitView;

import app.dispatch12.DelayedRunnable;

import ui.ViewUtils;

import com.belmevex.heyjapan.utils.instance.AppPreferences;

import http.ApiResponse;

import wordsearch.WordSearchListener;

public class WordSearchLoadingView extends ConstraintLayout {

    public final String category;
    public final int gameType;
    public final WordSearchListener listener;
    /**
     * Set once a play tap is accepted and never reset in this class, so play is accepted at most
     * once per instance.
     */
    public boolean started = false;
    public WordSearchMatrixJSONObject matrix;
    public int round;
    @BindView(R.id.tv_error)
    TextView tvError;
    @BindView(R.id.tv_level_prepare)
    TextView tvLevelPrepare;
    @BindView(R.id.view_holder)
    LinearLayout viewHolder;
    @BindView(R.id.btn_try_again)
    CardView btnTryAgain;
    @BindView(R.id.btn_play)
    CardView btnPlay;
    @BindView(R.id.pb_loading)
    SpinKitView pbLoading;

    public WordSearchLoadingView(Context context, int gameType, String category, WordSearchListener listener) {
        super(context);
        this.gameType = gameType;
        this.category = category;
        this.listener = listener;
        ButterKnife.bind(inflate(getContext(), R.layout.view_word_search_loading, this), this);
    }

    public final void showRound(int round) {
        this.round = round;

        // round_number is used as a format string with the round number as its argument.
        tvLevelPrepare.setText(String.format(getContext().getString(R.string.round_number), round));
        Animation fadeIn = AnimationUtils.loadAnimation(getContext(), R.anim.fade_in_2);
        fadeIn.setAnimationListener(new LoadingAnimationListener(this, 0));
        tvLevelPrepare.startAnimation(fadeIn);
    }

    public static void fadeOutLevelText(WordSearchLoadingView view) {
        Animation fadeOut = AnimationUtils.loadAnimation(view.getContext(), R.anim.fade_out_300);
        fadeOut.setAnimationListener(new LoadingAnimationListener(view, 2));
        view.tvLevelPrepare.startAnimation(fadeOut);
    }

    /**
     * Reads the token from AppPreferences; an empty one shows the loading error and retry button
     * without any network call, otherwise the spinner shows and the request goes out with
     * category, game type, round and the token.
     */
    private void getGameMatrix() {
        String mRound = AppPreferences.getInstance().getToken();
        if (mRound.isEmpty()) {
            String error = getContext().getString(R.string.loadingError);
            tvError.setVisibility(VISIBLE);
            btnTryAgain.setVisibility(VISIBLE);
            tvError.setText(error);
        } else {
            pbLoading.setVisibility(VISIBLE);
            NetworkClient.getInstance().getWordSearchMatrix(category, gameType, round, mRound, new ResultCallback(this, 15));
        }
    }

    public static void fetchGameMatrix(WordSearchLoadingView view) {
        view.getGameMatrix();
    }

    // Shows the play button when a matrix arrived, otherwise the error with a retry button
    public static void onMatrixLoaded(WordSearchLoadingView view, ApiResponse response) {
        view.pbLoading.setVisibility(GONE);
        // Success needs a non-null response, a raw status of exactly 201 and a body; any other
        // status, 200 included, takes the error branch.
        if (response != null && response.raw.code == 201 && response.body != null) {
            view.matrix = (WordSearchMatrixJSONObject) response.body;
            view.btnPlay.setVisibility(VISIBLE);
            Animation fadeIn = AnimationUtils.loadAnimation(view.getContext(), R.anim.fade_in_2);
            view.btnPlay.startAnimation(fadeIn);
        } else {
            // Connectivity is checked when the response arrives, choosing between the generic
            // loading error and the no-connection message.
            String error = view.getContext().getString(NetworkClient.isNetworkAvailable(view.getContext()) ? R.string.loadingError : R.string.no_connect);
            view.tvError.setVisibility(VISIBLE);
            view.btnTryAgain.setVisibility(VISIBLE);
            view.tvError.setText(error);
        }
    }

    @OnClick
    public void action(View v) {
        switch (v.getId()) {
            case R.id.btn_play:
                // A play tap is ignored until a matrix has arrived, when there is no listener, or
                // after the first accepted tap.
                if (matrix != null) {
                    if (listener != null && !started) {
                        started = true;
                        Animation animation = AnimationUtils.loadAnimation(getContext(), R.anim.fade_out);
                        animation.setAnimationListener(new LoadingAnimationListener(this, 1));

                        btnPlay.startAnimation(animation);

                        // viewHolder is animated toward 132 dp converted to pixels over 300 ms,
                        // and the DelayedRunnable is posted after the same 300 ms so it runs as
                        // that animation finishes.
                        int h = (int) ViewUtils.dpToPx(getContext(), 132);
                        ViewUtils.animateHeight(viewHolder, h, 1, 300);
                        new Handler().postDelayed(new DelayedRunnable(this, 8), 300);
                    }
                }
                break;
            case R.id.btn_try_again:
                // The error views are hidden before retrying; onMatrixLoaded shows them again if
                // this attempt also fails.
                tvError.setVisibility(GONE);
                btnTryAgain.setVisibility(GONE);
                getGameMatrix();
                break;
        }
    }

}
