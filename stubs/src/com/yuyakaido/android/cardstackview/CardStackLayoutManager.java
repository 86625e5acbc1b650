// Small stand-in for CardStackView (com.yuyakaido.android.cardstackview): shows the top card
// (adapter position topPosition) over the whole view, the cards below it hidden. swipe() removes
// the top card to a side and reports it; each new top card is reported as appeared.
package com.yuyakaido.android.cardstackview;

import android.content.Context;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public class CardStackLayoutManager extends RecyclerView.LayoutManager {
  private final CardStackListener listener;
  private int topPosition;
  private int reportedTop = -1;

  public CardStackLayoutManager(Context context, CardStackListener listener) {
    this.listener = listener;
  }

  public int getTopPosition() {
    return topPosition;
  }

  public void swipe(SwipeDirection direction) {
    if (topPosition >= getItemCount()) {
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
    View card = recycler.getViewForPosition(topPosition);
    addView(card);
    measureChildWithMargins(card, 0, 0);
    layoutDecorated(card, getPaddingLeft(), getPaddingTop(), getWidth() - getPaddingRight(),
        getHeight() - getPaddingBottom());
    if (reportedTop != topPosition) {
      reportedTop = topPosition;
      listener.onCardAppeared(topPosition);
    }
  }
}
