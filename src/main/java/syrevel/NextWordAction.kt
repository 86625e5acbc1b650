/*
 * A BelmeRiaGameAction wrapping only a BelmeRiaWhackState; two instances are equal exactly when
 * their states are equal, and it prints as NextWord.
 */
package syrevel

public class NextWordAction(
  override val state: BelmeRiaWhackState,
) : BelmeRiaGameAction {
  public override fun equals(other: Any?): Boolean {
    if (this === other) return true
    if (other !is NextWordAction) return false
    if (state != other.state) return false
    return true
  }

  public override fun hashCode(): Int = state.hashCode()

  public override fun toString(): String = "NextWord(state=$state)"
}
