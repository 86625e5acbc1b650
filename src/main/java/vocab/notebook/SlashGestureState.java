/*
 * SlashGestureState is a mutable holder; only strokeWidth is fixed at construction, and the other
 * fields start as null or false until set.
 */
package vocab.notebook;

public final class SlashGestureState {
  public final float strokeWidth;
  public SlashPoint startPoint;
  public SlashPoint endPoint;
  public boolean active;
  public boolean reversed;
  public kotlin.Pair callback;

  public SlashGestureState(float strokeWidth) {
    this.strokeWidth = strokeWidth;
  }
}
