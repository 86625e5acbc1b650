/*
 * Delayed action chosen by type. Type 0 shows a home tooltip and logs an analytics event. The
 * other types commit a matched pair in one of two matching-question fragments: the left item at
 * index and the right item at value are joined into a new LabelledValue of their labels and added
 * to the pair adapter. Both items are then removed from their source lists and all three adapters
 * refreshed, and when selectedItems holds exactly four entries a ViewActionRunnable is posted 1200
 * ms later.
 */
package com.belmevex.heyjapan.fragment.home;

import com.belmevex.heyjapan.fragment.question.ReadTranscicbleConcatenateTranscicbleFragment;
import com.belmevex.heyjapan.fragment.question.ReadWordConcatenateMeanFragment;
import com.belmevex.heyjapan.fragment.question.ViewActionRunnable;
import com.belmevex.heyjapan.utils.instance.AnalyticsManager;

import app.text.LabelledValue;

public final class HomeDelayedActionRunnable implements Runnable {
    public final int type;
    /**
     * Held as Object because its class depends on type; run() casts it to HomeFragment,
     * ReadTranscicbleConcatenateTranscicbleFragment or ReadWordConcatenateMeanFragment, and a
     * mismatch throws ClassCastException.
     */
    public final Object fragment;
    /**
     * Left-list position for the pair types; for type 0, the second argument to showTooltip.
     */
    public final int index;
    /**
     * Right-list position for the pair types; for type 0, the third argument to showTooltip.
     */
    public final int value;

    /**
     * Arguments come as index, value, type, fragment, an order that differs from the fields.
     */
    public HomeDelayedActionRunnable(int index, int value, int type, Object fragment) {
        this.type = type;
        this.fragment = fragment;
        this.index = index;
        this.value = value;
    }

    @Override
    public final void run() {
        Object f = this.fragment;
        int idx = this.index;
        int v = this.value;
        int t = this.type;
        switch (t) {
            case 0:
                HomeFragment home = (HomeFragment) f;
                home.showTooltip(0, idx, v);
                AnalyticsManager.getInstance().trackEvent(null, "home_guide_view");
                return;
            case 1:
                ReadTranscicbleConcatenateTranscicbleFragment transcription = (ReadTranscicbleConcatenateTranscicbleFragment) f;
                // Both positions are checked against the current list sizes because earlier pairs
                // remove items; if either is out of range the pair is dropped with no change.
                if (idx < transcription.leftItems.size() && v < transcription.rightItems.size()) {
                    LabelledValue left = (LabelledValue) transcription.leftItems.get(idx);
                    LabelledValue right = (LabelledValue) transcription.rightItems.get(v);
                    LabelledValue item = new LabelledValue(left.label, right.label);
                    transcription.pairAdapter.items.add(item);
                    transcription.pairAdapter.notifyDataSetChanged();
                    transcription.leftAdapter.changed = true;
                    transcription.rightAdapter.changed = true;
                    // Checked before the removals below; the follow-up action is 12 here and 14
                    // for the word-meaning fragment.
                    if (transcription.selectedItems.size() == 4) {
                        transcription.handler.postDelayed(new ViewActionRunnable(transcription, 12), 1200L);
                    }

                    // The two removals hit separate lists, so removing the left item does not
                    // shift the right index.
                    transcription.leftItems.remove(idx);
                    transcription.rightItems.remove(v);
                    transcription.leftAdapter.notifyDataSetChanged();
                    transcription.rightAdapter.notifyDataSetChanged();
                    return;
                }
                return;
            default:
                ReadWordConcatenateMeanFragment wordMean = (ReadWordConcatenateMeanFragment) f;
                if (idx < wordMean.leftItems.size() && v < wordMean.rightItems.size()) {
                    LabelledValue left = (LabelledValue) wordMean.leftItems.get(idx);
                    LabelledValue right = (LabelledValue) wordMean.rightItems.get(v);
                    LabelledValue item = new LabelledValue(left.label, right.label);
                    wordMean.pairAdapter.items.add(item);
                    wordMean.pairAdapter.notifyDataSetChanged();
                    wordMean.leftAdapter.changed = true;
                    wordMean.rightAdapter.changed = true;
                    if (wordMean.selectedItems.size() == 4) {
                        wordMean.handler.postDelayed(new ViewActionRunnable(wordMean, 14), 1200L);
                    }

                    wordMean.leftItems.remove(idx);
                    wordMean.rightItems.remove(v);
                    wordMean.leftAdapter.notifyDataSetChanged();
                    wordMean.rightAdapter.notifyDataSetChanged();
                }
        }
    }
}
