/*
 * Plural is an immutable value holding an id, a quantity and a list of arguments. It implements
 * GameFlashReading, and equals and hashCode cover all three fields.
 */
package vocab.notebook;

import java.util.List;

public final class Plural implements GameFlashReading {
  public final int id;
  public final int quantity;
  public final List args;

  public Plural(int id, int quantity, List args) {
    this.id = id;
    this.quantity = quantity;
    this.args = args;
  }

  public boolean equals(Object obj) {
    if (this != obj) {
      if (obj instanceof Plural) {
        Plural that = (Plural)obj;
        // List.equals compares args element by element in order, so the same items in a different
        // order make the two unequal.
        return this.id == that.id && this.quantity == that.quantity && this.args.equals(that.args);
      } else {
        return false;
      }
    } else {
      return true;
    }
  }

  public int hashCode() {
    int result = Integer.hashCode(this.id);
    result = result * 31 + Integer.hashCode(this.quantity);
    // args must not be null, or both hashCode and equals throw NullPointerException.
    return result * 31 + this.args.hashCode();
  }

  public String toString() {
    StringBuilder sb = new StringBuilder("Plural(")
        .append("id=").append(this.id)
        .append(", quantity=").append(this.quantity)
        .append(", args=").append(this.args)
        .append(")");
    return sb.toString();
  }
}
