// Small stand-in for CardStackView (com.yuyakaido.android.cardstackview): card events.
package com.yuyakaido.android.cardstackview;

public interface CardStackListener {
  /** The direction of the swipe that is ending; onCardSwiped follows. */
  void onSwipeDirection(SwipeDirection direction);

  void onCardSwiped(int position);

  void onCardAppeared(int position);
}
