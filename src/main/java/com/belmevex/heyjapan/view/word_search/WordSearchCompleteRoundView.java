/*
 * Shows the end-of-round popup for the word search game: the constructor inflates
 * view_word_search_complete_round into this view and binds the annotated fields, showResult fills
 * in score, time, button label and word lists and scales the popup in, and action scales it back
 * out when the next button is pressed. Each animation is created on first use and reused
 * afterwards, with a PopupAnimationListener holding this view and an index, 0 for showing and 1
 * for hiding. popupShown keeps the show animation from replaying when showResult is called again.
 */
package com.belmevex.heyjapan.view.word_search;

import android.content.Context;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.belmevex.heyjapan.R;

import text.StringUtil;

import wordsearch.WordSearchListener;

import java.util.ArrayList;
import java.util.List;

public class WordSearchCompleteRoundView extends ConstraintLayout {

    public final WordSearchListener listener;
    /**
     * stage and hasNextRound are kept from the latest showResult call.
     */
    public boolean hasNextRound;
    public int stage;
    @BindView(R.id.view_popup)
    ConstraintLayout viewPopup;
    @BindView(R.id.tv_point)
    TextView tvPoint;
    @BindView(R.id.tv_time)
    TextView tvTime;
    @BindView(R.id.btn_next)
    TextView btnNext;
    @BindView(R.id.tv_word_require)
    TextView tvWordRequire;
    @BindView(R.id.tv_word_bonus)
    TextView tvWordBonus;
    /**
     * Set true on the first showResult; later calls refill the texts but skip the animation while
     * it stays true.
     */
    public boolean popupShown = false;
    public ScaleAnimation showAnimation, hideAnimation;

    public WordSearchCompleteRoundView(Context context, WordSearchListener listener) {
        super(context);
        this.listener = listener;
        // inflate attaches the layout to this view and returns it, and ButterKnife.bind fills the
        // @BindView fields from it, so none of them are usable before this line.
        ButterKnife.bind(inflate(getContext(), R.layout.view_word_search_complete_round, this), this);
    }

    public final void showResult(int stage, int point, int time, List<String> listWordRequire, ArrayList<String> listWordBonus, boolean hasNextRound) {
        this.stage = stage;
        this.hasNextRound = hasNextRound;
        tvPoint.setText(String.valueOf(point));

        // Splits seconds into minutes and seconds and pads each to two digits, e.g. 125 gives 2
        // and 5, shown as 02:05; minutes above 99 simply print with more digits.
        int minutes = time / 60;
        int seconds = time % 60;
        String strMinutes = minutes > 9 ? String.valueOf(minutes) : StringUtil.concat("0", minutes);
        String strSeconds = seconds > 9 ? String.valueOf(seconds) : StringUtil.concat("0", seconds);
        tvTime.setText(String.format("%s:%s", strMinutes, strSeconds));

        if (hasNextRound) {
            // With a next round, stage 3 gets the download_complete label instead of next_round;
            // without one the label is end_game whatever the stage.
            btnNext.setText(getContext().getString(stage == 3 ? R.string.download_complete : R.string.next_round));
        } else {
            btnNext.setText(getContext().getString(R.string.end_game));
        }

        // Joins the required words with newlines, skipping the separator while the builder is
        // still empty; an empty list, or one holding only empty strings, leaves the text hidden.
        StringBuilder outputString = new StringBuilder();
        if (!listWordRequire.isEmpty()) {
            for (String str : listWordRequire) {
                if (!outputString.toString().isEmpty())
                    outputString.append("\n");
                outputString.append(str);
            }
        }
        if (outputString.toString().isEmpty()) {
            tvWordRequire.setVisibility(GONE);
        } else {
            tvWordRequire.setVisibility(VISIBLE);
            tvWordRequire.setText(outputString);
        }

        // Same joining and visibility rule for the bonus words.
        StringBuilder outputStringBonus = new StringBuilder();
        if (!listWordBonus.isEmpty()) {
            for (String str : listWordBonus) {
                if (!outputStringBonus.toString().isEmpty())
                    outputStringBonus.append("\n");
                outputStringBonus.append(str);
            }
        }
        if (outputStringBonus.toString().isEmpty()) {
            tvWordBonus.setVisibility(GONE);
        } else {
            tvWordBonus.setVisibility(VISIBLE);
            tvWordBonus.setText(outputStringBonus);
        }

        if (!popupShown) {
            popupShown = true;
            if (showAnimation == null) {
                // Scales from 0 to 1 on both axes around the popup's centre over 300 ms.
                showAnimation = new ScaleAnimation(0, 1,
                        0, 1, Animation.RELATIVE_TO_SELF, 0.5f,
                        Animation.RELATIVE_TO_SELF, 0.5f);
                showAnimation.setDuration(300);
                showAnimation.setAnimationListener(new PopupAnimationListener(this, 0));
            }
            viewPopup.startAnimation(showAnimation);
        }
    }

    /**
     * view_bg is listed but has no case below, so a tap on the background does nothing here.
     */
    @OnClick({R.id.btn_next, R.id.view_bg})
    public void action(View v) {
        switch (v.getId()) {
            case R.id.btn_next:
                popupShown = true;
                if (hideAnimation == null) {
                    // Mirror of the show animation, scaling 1 to 0 around the centre, with
                    // listener index 1 instead of 0.
                    hideAnimation = new ScaleAnimation(1, 0,
                            1, 0, Animation.RELATIVE_TO_SELF, 0.5f,
                            Animation.RELATIVE_TO_SELF, 0.5f);
                    hideAnimation.setDuration(300);
                    hideAnimation.setAnimationListener(new PopupAnimationListener(this, 1));
                }
                viewPopup.startAnimation(hideAnimation);
                break;
        }
    }
}
