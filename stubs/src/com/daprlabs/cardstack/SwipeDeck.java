// Small stand-in for the cardstack library's SwipeDeck (com.daprlabs.cardstack): stacks the
// adapter's cards (first item on top). Dragging the top card more than a quarter of the deck's
// width to a side and letting go removes it and reports cardSwipedLeft/Right with its position;
// removing the last card reports cardsDepleted.
package com.daprlabs.cardstack;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Adapter;
import android.widget.FrameLayout;

import java.util.HashMap;
import java.util.Map;

public class SwipeDeck extends FrameLayout {
  private static final int MAX_VISIBLE_CARDS = 3;

  private Adapter adapter;
  private SwipeEventCallback eventCallback;
  private int nextPosition;
  private float downX;
  private final Map<View, Integer> positions = new HashMap<>();
  private final DataSetObserver observer = new DataSetObserver() {
    @Override
    public void onChanged() {
      fillCards();
    }

    @Override
    public void onInvalidated() {
      nextPosition = 0;
      positions.clear();
      removeAllViews();
      fillCards();
    }
  };

  public SwipeDeck(Context context) {
    this(context, null);
  }

  public SwipeDeck(Context context, AttributeSet attrs) {
    super(context, attrs);
    setClipChildren(false);
  }

  public void setAdapter(Adapter newAdapter) {
    if (adapter != null) {
      adapter.unregisterDataSetObserver(observer);
    }
    adapter = newAdapter;
    nextPosition = 0;
    positions.clear();
    removeAllViews();
    if (adapter != null) {
      adapter.registerDataSetObserver(observer);
      fillCards();
    }
  }

  public void setEventCallback(SwipeEventCallback callback) {
    eventCallback = callback;
  }

  private void fillCards() {
    while (adapter != null && getChildCount() < MAX_VISIBLE_CARDS && nextPosition < adapter.getCount()) {
      View card = adapter.getView(nextPosition, null, this);
      positions.put(card, nextPosition);
      nextPosition++;
      // Later cards go underneath the ones already shown.
      addView(card, 0);
    }
  }

  private View topCard() {
    return getChildCount() == 0 ? null : getChildAt(getChildCount() - 1);
  }

  @Override
  public boolean onInterceptTouchEvent(MotionEvent event) {
    return topCard() != null;
  }

  @Override
  public boolean onTouchEvent(MotionEvent event) {
    View card = topCard();
    if (card == null) {
      return false;
    }
    switch (event.getActionMasked()) {
      case MotionEvent.ACTION_DOWN:
        downX = event.getX();
        if (eventCallback != null) {
          eventCallback.cardActionDown();
        }
        return true;
      case MotionEvent.ACTION_MOVE:
        card.setTranslationX(event.getX() - downX);
        return true;
      case MotionEvent.ACTION_UP:
      case MotionEvent.ACTION_CANCEL:
        float dx = event.getX() - downX;
        if (eventCallback != null) {
          eventCallback.cardActionUp();
        }
        if (Math.abs(dx) > getWidth() / 4f) {
          removeTopCard(dx < 0);
        } else {
          card.setTranslationX(0);
        }
        return true;
      default:
        return false;
    }
  }

  private void removeTopCard(boolean left) {
    View card = topCard();
    int position = positions.remove(card);
    removeView(card);
    fillCards();
    if (eventCallback != null) {
      if (left) {
        eventCallback.cardSwipedLeft(position);
      } else {
        eventCallback.cardSwipedRight(position);
      }
      if (getChildCount() == 0) {
        eventCallback.cardsDepleted();
      }
    }
  }

  public interface SwipeEventCallback {
    void cardSwipedLeft(int position);

    void cardSwipedRight(int position);

    void cardsDepleted();

    void cardActionDown();

    void cardActionUp();
  }
}
