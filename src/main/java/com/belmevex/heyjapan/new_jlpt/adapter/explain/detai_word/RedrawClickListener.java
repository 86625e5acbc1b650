/*
 * Handles taps on a kanji card's redraw button. It passes the tapped view, a press scale of 0.94
 * and a new SvgRedrawTask for the captured position and holder to
 * ContentMappers.animatePressScale.
 */
package com.belmevex.heyjapan.new_jlpt.adapter.explain.detai_word;

import android.view.View;

import app.events.persistence.ContentMappers;

public final class RedrawClickListener implements View.OnClickListener {
    public final KanjiAdapter adapter;
    public final int position;
    public final KanjiAdapter.ViewHolder holder;

    public RedrawClickListener(KanjiAdapter adapter, int position, KanjiAdapter.ViewHolder holder) {
        this.adapter = adapter;
        this.position = position;
        this.holder = holder;
    }

    @Override
    public void onClick(View view) {
        ContentMappers.animatePressScale(view, new SvgRedrawTask(adapter, position, holder), 0.94f);
    }
}
