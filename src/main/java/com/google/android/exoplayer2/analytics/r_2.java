package com.google.android.exoplayer2.analytics;

import androidx.recyclerview.widget.RecyclerView;
import com.belmevex.heyjapan.model.ObjectFAQ;

/**
 * R8-merged app lambdas (the obfuscator placed them in this package; they are the app's, not
 * ExoPlayer's). {@code kind} picks the lambda, {@code owner} and {@code item} are what it captured.
 * Written from its callers; only kind 7 so far:
 * 7 = FaqAdapter row tap ({@code owner} the adapter, {@code item} the entry; the position comes
 * through app.dispatch5.TaggedListener kind 22): flips the entry's isExtend flag, which decides
 * whether its body shows, and rebinds that row.
 * Other callers (kinds 3 and 4 native ad loaded in GrammarAdapter/WordAdapter, 5 DailyTrophyAdapter
 * trophy progress, 6 HistoryAdapter and 8 LessonListAdapter button actions) are not written yet.
 */
public final class r_2 {
    public final int kind;
    public final Object owner;
    public final Object item;

    public r_2(int kind, Object owner, Object item) {
        this.kind = kind;
        this.owner = owner;
        this.item = item;
    }

    public final void d(int position) {
        // The FaqAdapter; read as a plain adapter, only its row is rebound.
        RecyclerView.Adapter<?> adapter = (RecyclerView.Adapter<?>) owner;
        ObjectFAQ faq = (ObjectFAQ) item;
        faq.setExtend(!faq.isExtend());
        adapter.notifyItemChanged(position);
    }
}
