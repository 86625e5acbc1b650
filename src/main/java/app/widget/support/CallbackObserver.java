/*
 * Forwards DataSetObserver callbacks to one target chosen by kind, which must match target's
 * runtime type or the cast throws ClassCastException. The kinds are 0 for a SwipeDeck, 1 for a
 * TabLayout, 2 for an Action, 3 for an AdUnitLoader, and 4 (the default in onChanged) for an
 * AnswerClickListener. Each change or invalidation of the observed data becomes a call on that
 * target.
 */
package app.widget.support;

import android.database.DataSetObserver;

import com.daprlabs.cardstack.SwipeDeck;
import com.google.android.material.tabs.TabLayout;

import app.crashreport.AdUnitLoader;
import com.belmevex.heyjapan.fragment.answer.AnswerClickListener;
import callback.Action;

public final class CallbackObserver extends DataSetObserver {
    public final int kind;
    public final Object target;

    public CallbackObserver(Object obj, int kind) {
        this.kind = kind;
        this.target = obj;
    }

    @Override
    public final void onChanged() {
        switch (this.kind) {
            case 0:
                super.onChanged();
                SwipeDeck swipeDeck = (SwipeDeck) this.target;
                int childCount = swipeDeck.getChildCount();
                // When the deck has fewer children than SwipeDeck.r, b is called once for each
                // missing slot and then c for every child index. With enough children nothing
                // happens.
                if (childCount < SwipeDeck.r) {
                    for (int i2 = childCount; i2 < SwipeDeck.r; i2++) {
                        swipeDeck.b();
                    }
                    for (int i3 = 0; i3 < swipeDeck.getChildCount(); i3++) {
                        swipeDeck.c(i3);
                    }
                    return;
                }
                return;
            case 1:
                ((TabLayout) this.target).j();
                return;
            case 2:
                super.onChanged();
                ((Action) this.target).invoke();
                return;
            case 3:
                AdUnitLoader adUnitLoader = (AdUnitLoader) this.target;
                // dataValid is set before notifying, so the loader's own observers already see the
                // new state.
                adUnitLoader.dataValid = true;
                adUnitLoader.notifyDataSetChanged();
                return;
            default:
                AnswerClickListener answerClickListener = (AnswerClickListener) this.target;
                // show is repeated only while the target is already showing; a hidden one stays
                // hidden.
                if (answerClickListener.isShowing()) {
                    answerClickListener.show();
                    return;
                }
                return;
        }
    }

    @Override
    public void onInvalidated() {
        switch (this.kind) {
            case 0:
                SwipeDeck swipeDeck = (SwipeDeck) this.target;
                swipeDeck.m = 0;
                swipeDeck.removeAllViews();
                swipeDeck.requestLayout();
                return;
            case 1:
                ((TabLayout) this.target).j();
                return;
            case 3:
                AdUnitLoader adUnitLoader = (AdUnitLoader) this.target;
                adUnitLoader.dataValid = false;
                adUnitLoader.notifyDataSetInvalidated();
                return;
            case 4:
                ((AnswerClickListener) this.target).dismiss();
                return;
            // Kind 2 and any unlisted kind only call super here.
            default:
                super.onInvalidated();
                return;
        }
    }
}
