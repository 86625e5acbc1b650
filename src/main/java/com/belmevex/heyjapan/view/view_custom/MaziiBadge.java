package com.belmevex.heyjapan.view.view_custom;

import android.content.Context;
import android.util.AttributeSet;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;

import app.settings.ClickActionHandler;

/**
 * The "look it up in the Mazii dictionary" badge of the dictionary rows (KanjiAdapter,
 * SentenceAdapter, WordSearchAdapter): the rows set what to search (query, or word for a word
 * row) and its kind (type: "kanji", "example", "word"). A tap runs ClickActionHandler kind 25,
 * which opens the dictionary app's quick search, or its store page when it is not installed.
 */
public class MaziiBadge extends AppCompatImageView {
    /** The text to search. */
    public String query;
    /** The search kind passed to the dictionary: "kanji", "example" or "word". */
    public String type;
    /** The word of a word row; it is searched when no query was set. */
    public String word;

    public MaziiBadge(Context context) {
        this(context, null);
    }

    public MaziiBadge(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MaziiBadge(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setOnClickListener(v -> {
            // A word row sets only word; it stands in as the query for this tap and is not kept,
            // so a recycled row searches its own word next time.
            String own = query;
            if (own == null) query = word;
            try {
                new ClickActionHandler(25, this, getContext()).execute();
            } finally {
                query = own;
            }
        });
    }

    /** The search kind, as ClickActionHandler reads it. */
    public String getQueryType() {
        return type;
    }
}
