package com.google.android.exoplayer2.analytics;

import android.widget.ProgressBar;

import androidx.recyclerview.widget.RecyclerView;

import app.callbacks3.ActionCallback;
import app.callbacks3.IdTextCallback;
import app.callbacks3.ProgressListener;
import com.belmevex.heyjapan.R;
import com.belmevex.heyjapan.model.ObjectFAQ;
import com.belmevex.heyjapan.model.history.ObjectHistory;
import com.belmevex.heyjapan.model.lesson.LessonListJSONObject;
import com.belmevex.heyjapan.new_jlpt.model.TheoryGrammarLessonObject;
import com.belmevex.heyjapan.new_jlpt.model.TheoryWordLessonObject;
import com.google.android.gms.ads.nativead.NativeAd;
import com.google.android.gms.ads.nativead.NativeAdView;
import app.grammar.NativeAdViewHolder;

/**
 * R8-merged app lambdas (the obfuscator placed them in this package; they are the app's, not
 * ExoPlayer's). {@code kind} picks the lambda, {@code owner} and {@code item} are what it captured.
 * Written from its callers; kinds 5, 6 and 7 so far:
 * 5 = DailyTrophyAdapter trophy progress ({@code owner} the MissionProgressViewHolder, {@code item}
 * the one-element completed flag the adapter reads after checkTrophyProgress returns): fills the
 * row's progress bar with the integer percent and marks the trophy done when a positive goal is
 * reached, as TrophyProgressListener does for the mission list.
 * 6 = HistoryAdapter unit row tap ({@code owner} the adapter's IdTextCallback, {@code item} the
 * ObjectHistory): reports the unit position and the lesson id (the id its lesson file and the
 * lesson-complete screen's review go by), which open that unit's answers.
 * 7 = FaqAdapter row tap ({@code owner} the adapter, {@code item} the entry; the position comes
 * through app.dispatch5.TaggedListener kind 22): flips the entry's isExtend flag, which decides
 * whether its body shows, and rebinds that row.
 * 3 / 4 = GrammarAdapter / WordAdapter native ad loaded ({@code owner} the row's NativeAdViewHolder, {@code item} the
 * grammar point / word the ad row stands for): keeps the ad on the item, so later binds show it without a new
 * load, and binds it into the row's ad view.
 * 8 = LessonListAdapter row tap ({@code owner} the adapter's IdTextCallback, {@code item} the lesson): reports the
 * lesson's place on the map and its key, which name the lesson.
 */
public final class AdapterRowAction implements ProgressListener, ActionCallback, NativeAd.OnNativeAdLoadedListener {
    public final int kind;
    public final Object owner;
    public final Object item;

    public AdapterRowAction(int kind, Object owner, Object item) {
        this.kind = kind;
        this.owner = owner;
        this.item = item;
    }

    public final void toggleExpanded(int position) {
        // The FaqAdapter; read as a plain adapter, only its row is rebound.
        RecyclerView.Adapter<?> adapter = (RecyclerView.Adapter<?>) owner;
        ObjectFAQ faq = (ObjectFAQ) item;
        faq.setExtend(!faq.isExtend());
        adapter.notifyItemChanged(position);
    }

    @Override
    public final void onRangeChanged(int current, int max) {
        // kind 5: current 7 of max 9 gives 77; a zero goal shows 0 and never counts as done.
        // The row's pb_progress bar (MissionProgressViewHolder binds it as binding.trailingView).
        RecyclerView.ViewHolder holder = (RecyclerView.ViewHolder) owner;
        boolean[] completed = (boolean[]) item;
        ((ProgressBar) holder.itemView.findViewById(R.id.pb_progress)).setProgress(max == 0 ? 0 : current * 100 / max);
        completed[0] = max > 0 && current >= max;
    }

    @Override
    public final void execute() {
        if (kind == 8) {
            LessonListJSONObject.Lesson lesson = (LessonListJSONObject.Lesson) item;
            ((IdTextCallback) owner).onIdChanged(lesson.getIndexMap(), lesson.getKeyId());
            return;
        }
        // kind 6
        ObjectHistory history = (ObjectHistory) item;
        ((IdTextCallback) owner).onIdChanged(history.getPosUnit(), history.getIdLesson());
    }

    @Override
    public final void onNativeAdLoaded(NativeAd nativeAd) {
        NativeAdViewHolder holder = (NativeAdViewHolder) owner;
        if (kind == 3) {
            ((TheoryGrammarLessonObject.Theorize.Grammar) item).setNativeAds(nativeAd);
        } else {
            ((TheoryWordLessonObject.Theorize.Word) item).setNativeAds(nativeAd);
        }
        holder.bindNativeAd(nativeAd, (NativeAdView) holder.binding.overlayView);
    }
}
