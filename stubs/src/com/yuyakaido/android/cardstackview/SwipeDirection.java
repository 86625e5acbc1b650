// Small stand-in for CardStackView (com.yuyakaido.android.cardstackview): the side a card leaves by.
package com.yuyakaido.android.cardstackview;

public enum SwipeDirection {
  Left, Right
}
