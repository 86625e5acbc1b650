/*
 * Runs once after a layout pass of a SentenceAnswerFragment and feeds each child's Japanese and
 * romaji view heights to syncHeights. Type 0 walks the binding's contentView; any other type walks
 * titleView.
 */
package com.belmevex.heyjapan.fragment.answer;

import android.view.ViewTreeObserver;
import android.widget.LinearLayout;

import app.furigana.FuriganaMeaningButton;

public final class ChildHeightLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {

  public final int type;
  public final SentenceAnswerFragment owner;

  public ChildHeightLayoutListener(SentenceAnswerFragment owner, int type) {
    this.type = type;
    this.owner = owner;
  }

  @Override
  public final void onGlobalLayout() {
    switch (type) {
      case 0:
      {
        SentenceAnswerFragment owner = this.owner;
        ((LinearLayout) owner.binding.contentView).getViewTreeObserver().removeOnGlobalLayoutListener(this);

        for (int i = 0; i < ((LinearLayout) owner.binding.contentView).getChildCount(); i++) {
          // Every child must be a FuriganaMeaningButton, or the cast throws.
          FuriganaMeaningButton child = (FuriganaMeaningButton) ((LinearLayout) owner.binding.contentView).getChildAt(i);
          SentenceAnswerFragment.syncHeights(owner, child.getRelative_japanese().getHeight(), child.getTv_romaji().getHeight());
        }

        break;
      }
      default:
      {
        // Same steps as type 0, applied to titleView.
        SentenceAnswerFragment owner = this.owner;
        ((LinearLayout) owner.binding.titleView).getViewTreeObserver().removeOnGlobalLayoutListener(this);

        for (int i = 0; i < ((LinearLayout) owner.binding.titleView).getChildCount(); i++) {
          FuriganaMeaningButton child = (FuriganaMeaningButton) ((LinearLayout) owner.binding.titleView).getChildAt(i);
          SentenceAnswerFragment.syncHeights(owner, child.getRelative_japanese().getHeight(), child.getTv_romaji().getHeight());
        }
      }
    }
  }
}
