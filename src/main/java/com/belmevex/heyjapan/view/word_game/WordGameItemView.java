/*
 * One tappable word tile for the word game: it shows a word tilted at a random angle, grows in
 * from its centre, reports taps with the word and whether it is correct, and recolours itself once
 * the round's selection is pushed in through setWordSelected. The tile never locks itself; a tap
 * only reports, and later taps are ignored only after a non-empty word has been set.
 */
package com.belmevex.heyjapan.view.word_game;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.view.Gravity;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.core.content.res.ResourcesCompat;

import com.belmevex.heyjapan.R;
import com.belmevex.heyjapan.model.word_game.WordGameItem;
import com.belmevex.heyjapan.utils.helper.GlobalHelper;

import java.util.Random;

public class WordGameItemView extends FrameLayout {

    private TextView tvTitle;
    private WordGameItem wordItem;
    private String wordSelected = "";

    public WordGameItemView(Context context) {
        super(context);
    }

    public WordGameItemView(Context context, int size, WordGameItem item, ClickListener cl) {
        super(context);
        this.wordItem = item;
        initUI(context, size, cl);
    }

    private void initUI(Context context, int size, ClickListener cl) {
        tvTitle = new TextView(context);
        LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        tvTitle.setLayoutParams(params);
        tvTitle.setTextColor(context.getResources().getColor(R.color.colorTextBlack));
        Typeface font = ResourcesCompat.getFont(context, R.font.svn_avo_bold);
        tvTitle.setTypeface(font);
        // Text is half the tile size in pixels, converted to sp so that pixel size holds: a 200 px
        // tile gets 100 px text.
        tvTitle.setTextSize(GlobalHelper.convertPxToSp(size / 2.0f, context));
        tvTitle.setGravity(Gravity.CENTER);
        tvTitle.setText(wordItem.getWord());
        // nextInt(90) gives 0–89, so the tilt runs from -45 to 44 degrees.
        tvTitle.setRotation(new Random().nextInt(90) - 45);
        this.addView(tvTitle);

        tvTitle.setOnClickListener(v -> {
            if (!wordSelected.isEmpty())
                return;

            cl.execute(wordItem.getWord(), wordItem.isCorrect());
        });

        // Scales from 0 to full size about the tile's centre over 500 ms.
        ScaleAnimation appear = new ScaleAnimation(0, 1, 0, 1,
                Animation.RELATIVE_TO_SELF, .5f, Animation.RELATIVE_TO_SELF, .5f);
        appear.setDuration(500);
        startAnimation(appear);
    }

    /** The word this tile shows and whether it is the right answer. */
    public WordGameItem getItem() {
        return wordItem;
    }

    /** The word picked in this round so far; empty while the tiles still take a tap. */
    public String getSelection() {
        return wordSelected;
    }

    public void setWordSelected(String word) {
        wordSelected = word;

        // The tile whose word equals the selection turns green on the right answer and red on a
        // wrong one; every other tile, and all tiles after an empty selection, return to black
        // text with no background. Tiles sharing the same word all take the colour.
        if (wordSelected.equals(wordItem.getWord())) {
            if (wordItem.isCorrect()) {
                tvTitle.setTextColor(getResources().getColor(R.color.colorGreen));
                this.setBackgroundResource(R.drawable.bg_word_game_true);
            } else {
                tvTitle.setTextColor(Color.parseColor("#EF5350"));
                this.setBackgroundResource(R.drawable.bg_word_game_false);
            }
        } else {
            tvTitle.setTextColor(getResources().getColor(R.color.colorTextBlack));
            this.setBackground(null);
        }
    }

    public interface ClickListener {
        void execute(String word, boolean isTrue);
    }

}
