// Small stand-in for CardStackView (com.yuyakaido.android.cardstackview): the layout manager's settings
// object (the library's CardStackSetting), under the name the app's minified build gives it. The app sets
// the fields; CardStackLayoutManager reads them when it lays out the stack and swipes.
package stack;

import com.yuyakaido.android.cardstackview.SwipeDirection;

import java.util.List;

import swipe.SwipeDirections;

public final class StackSettings {
  /** Which side the cards below the top one peek out from (the app passes its own code). */
  public int stackFrom;
  /** How many cards are laid out at once, the top one included. */
  public int visibleCount = 3;
  /** Offset in dp between one card and the next below it. */
  public float translationInterval = 8.0f;
  /** Scale step between one card and the next below it (1 = all the same size). */
  public float scaleInterval = 0.95f;
  /** The sides a card may be swiped to. */
  public List<SwipeDirection> directions = SwipeDirections.DEFAULT;
  /** The share of the width a drag must pass to count as a swipe. */
  public float swipeThreshold = 0.3f;
}
