// Small stand-in for CardStackView (com.yuyakaido.android.cardstackview): shows the top card
// (adapter position topPosition) over the whole view, with up to d.visibleCount - 1 cards under it,
// each one d.translationInterval dp lower and d.scaleInterval smaller than the card above. swipe()
// removes the top card to a side allowed by d.directions and reports it; each new top card is
// reported as appeared.
package com.yuyakaido.android.cardstackview;

import android.content.Context;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import stack.StackSettings;

public class CardStackLayoutManager extends RecyclerView.LayoutManager {
  private final CardStackListener listener;
  /** The stack's settings (the library keeps them in its setting object). */
  public final StackSettings d = new StackSettings();
  private final float density;
  private int topPosition;
  private int reportedTop = -1;

  public CardStackLayoutManager(Context context, CardStackListener listener) {
    this.listener = listener;
    this.density = context.getResources().getDisplayMetrics().density;
  }

  public int getTopPosition() {
    return topPosition;
  }

  public void swipe(SwipeDirection direction) {
    if (topPosition >= getItemCount() || !d.directions.contains(direction)) {
      return;
    }
    int swiped = topPosition++;
    listener.onSwipeDirection(direction);
    listener.onCardSwiped(swiped);
    requestLayout();
  }

  @Override
  public RecyclerView.LayoutParams generateDefaultLayoutParams() {
    return new RecyclerView.LayoutParams(RecyclerView.LayoutParams.MATCH_PARENT,
        RecyclerView.LayoutParams.MATCH_PARENT);
  }

  @Override
  public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
    detachAndScrapAttachedViews(recycler);
    if (topPosition >= state.getItemCount()) {
      return;
    }
    int count = Math.min(Math.max(d.visibleCount, 1), state.getItemCount() - topPosition);
    // Added bottom card first, so the top card is drawn last, over the others.
    for (int i = count - 1; i >= 0; i--) {
      View card = recycler.getViewForPosition(topPosition + i);
      addView(card);
      measureChildWithMargins(card, 0, 0);
      layoutDecorated(card, getPaddingLeft(), getPaddingTop(), getWidth() - getPaddingRight(),
          getHeight() - getPaddingBottom());
      float scale = 1.0f - i * (1.0f - d.scaleInterval);
      card.setScaleX(scale);
      card.setScaleY(scale);
      card.setTranslationY(i * d.translationInterval * density);
    }
    if (reportedTop != topPosition) {
      reportedTop = topPosition;
      listener.onCardAppeared(topPosition);
    }
  }
}
