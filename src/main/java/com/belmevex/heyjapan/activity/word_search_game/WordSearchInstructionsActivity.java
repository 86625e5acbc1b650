package com.belmevex.heyjapan.activity.word_search_game;

import android.view.View;
import android.widget.LinearLayout;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.belmevex.heyjapan.R;
import com.belmevex.heyjapan.activity.BaseActivity;

import butterknife.ButterKnife;
import wordsearch.listeners.InstructionsExitAction;

/**
 * How-to-play screen of the word search game, opened from the prepare screen. Back closes it, and
 * play closes it too (back to the prepare screen, where the game starts) and logs the play click.
 */
public class WordSearchInstructionsActivity extends BaseActivity {
    public ConstraintLayout layoutContainer;
    public LinearLayout containerAdView;

    @Override
    public final void setupViews() {
        setContentView(R.layout.activity_word_search_instruction);
        ButterKnife.bind(this);
    }

    @Override
    public void finish() {
        super.finish();
        overridePendingTransition(R.anim.anim_zoom_fade_in, R.anim.anim_close_activity);
    }

    /** Click target of WordSearchInstructionsActivity_ViewBinding (back, play). */
    public void action(View view) {
        new InstructionsExitAction(this, view.getId() == R.id.btn_play ? 1 : 0).execute();
    }
}
