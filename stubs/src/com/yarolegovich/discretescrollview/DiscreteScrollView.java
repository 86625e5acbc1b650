// Small stand-in for DiscreteScrollView (com.yarolegovich.discretescrollview): a horizontal
// RecyclerView that snaps one item to the centre, keeps that item as the current one, applies the
// item transformer while scrolling and tells the scroll-state listeners.
package com.yarolegovich.discretescrollview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.LinearSnapHelper;
import androidx.recyclerview.widget.RecyclerView;

import com.yarolegovich.discretescrollview.transform.DiscreteScrollItemTransformer;

import java.util.ArrayList;
import java.util.List;

public class DiscreteScrollView extends RecyclerView {
  private final List<ScrollStateChangeListener> scrollStateListeners = new ArrayList<>();
  private DiscreteScrollItemTransformer itemTransformer;
  private int currentItem;

  public DiscreteScrollView(Context context) {
    this(context, null);
  }

  public DiscreteScrollView(Context context, AttributeSet attrs) {
    super(context, attrs);
    setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false));
    new LinearSnapHelper().attachToRecyclerView(this);
  }

  public void setItemTransformer(DiscreteScrollItemTransformer transformer) {
    itemTransformer = transformer;
    applyTransformer();
  }

  public void setOffscreenItems(int items) {
    setItemViewCacheSize(items);
  }

  public void setItemTransitionTimeMillis(int millis) {
  }

  public int getCurrentItem() {
    return currentItem;
  }

  @Override
  public void scrollToPosition(int position) {
    currentItem = position;
    super.scrollToPosition(position);
  }

  @Override
  public void smoothScrollToPosition(int position) {
    currentItem = position;
    super.smoothScrollToPosition(position);
  }

  public void addScrollStateChangeListener(ScrollStateChangeListener<?> listener) {
    scrollStateListeners.add(listener);
  }

  public void removeScrollStateChangeListener(ScrollStateChangeListener<?> listener) {
    scrollStateListeners.remove(listener);
  }

  @Override
  protected void onLayout(boolean changed, int l, int t, int r, int b) {
    super.onLayout(changed, l, t, r, b);
    applyTransformer();
  }

  @Override
  public void onScrolled(int dx, int dy) {
    super.onScrolled(dx, dy);
    applyTransformer();
  }

  @Override
  @SuppressWarnings("unchecked")
  public void onScrollStateChanged(int state) {
    super.onScrollStateChanged(state);
    if (state == SCROLL_STATE_DRAGGING) {
      ViewHolder holder = findViewHolderForAdapterPosition(currentItem);
      for (ScrollStateChangeListener listener : scrollStateListeners) {
        if (holder != null) {
          listener.onScrollStart(holder, currentItem);
        }
      }
    } else if (state == SCROLL_STATE_IDLE) {
      View center = findCenterChild();
      if (center != null) {
        currentItem = getChildAdapterPosition(center);
        ViewHolder holder = getChildViewHolder(center);
        for (ScrollStateChangeListener listener : scrollStateListeners) {
          listener.onScrollEnd(holder, currentItem);
        }
      }
    }
  }

  private View findCenterChild() {
    View closest = null;
    float best = Float.MAX_VALUE;
    float center = getWidth() / 2f;
    for (int i = 0; i < getChildCount(); i++) {
      View child = getChildAt(i);
      float distance = Math.abs(child.getLeft() + child.getWidth() / 2f - center);
      if (distance < best) {
        best = distance;
        closest = child;
      }
    }
    return closest;
  }

  private void applyTransformer() {
    if (itemTransformer == null) {
      return;
    }
    float center = getWidth() / 2f;
    for (int i = 0; i < getChildCount(); i++) {
      View child = getChildAt(i);
      float width = Math.max(1, child.getWidth());
      float position = (child.getLeft() + width / 2f - center) / width;
      itemTransformer.transformItem(child, Math.max(-1f, Math.min(1f, position)));
    }
  }

  public interface ScrollStateChangeListener<T extends ViewHolder> {
    void onScrollStart(T currentItemHolder, int adapterPosition);

    void onScrollEnd(T currentItemHolder, int adapterPosition);

    void onScroll(float scrollPosition, int currentPosition, int newPosition,
        T currentHolder, T newCurrent);
  }
}
