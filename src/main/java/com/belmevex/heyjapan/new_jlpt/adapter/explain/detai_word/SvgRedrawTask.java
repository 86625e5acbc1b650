/*
 * Redraws a kanji card's stroke SVG. execute reads the adapter's svgCache at the captured position
 * and draws that entry on the captured holder's svgView, and it does nothing when the position has
 * no entry.
 */
package com.belmevex.heyjapan.new_jlpt.adapter.explain.detai_word;

import app.callbacks3.ActionCallback;

public final class SvgRedrawTask implements ActionCallback {
    public final KanjiAdapter adapter;
    public final int position;
    public final KanjiAdapter.ViewHolder holder;

    public SvgRedrawTask(KanjiAdapter adapter, int position, KanjiAdapter.ViewHolder holder) {
        this.adapter = adapter;
        this.position = position;
        this.holder = holder;
    }

    @Override
    public void execute() {
        if (adapter.svgCache.get(position) != null) {
            holder.svgView.drawSvg(adapter.svgCache.get(position));
        }
    }
}
