// Small stand-in for CardStackView (com.yuyakaido.android.cardstackview): the library's direction lists,
// under the name the app's minified build gives them.
package swipe;

import com.yuyakaido.android.cardstackview.SwipeDirection;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

public final class SwipeDirections {
  /** Left and right, the library's default. */
  public static final List<SwipeDirection> DEFAULT =
      Collections.unmodifiableList(Arrays.asList(SwipeDirection.Left, SwipeDirection.Right));

  private SwipeDirections() {
  }
}
