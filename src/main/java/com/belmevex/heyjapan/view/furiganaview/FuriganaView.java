package com.belmevex.heyjapan.view.furiganaview;

import android.content.Context;
import android.util.AttributeSet;

import com.belmevex.heyjapan.view.item_question.FuriganaTextView;

/**
 * The example sentence with its readings in the dictionary search rows (item_sentence_detail_search,
 * example_fv): text with readings drawn above the kanji, as FuriganaTextView does.
 */
public class FuriganaView extends FuriganaTextView {
    public FuriganaView(Context context) {
        super(context);
    }

    public FuriganaView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public FuriganaView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
