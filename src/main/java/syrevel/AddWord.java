/*
 * Holds the fixed entry whose saved form is "add_word". Every AddWord equals every other and
 * shares one constant hash, whatever string it was built with.
 */
package syrevel;

/**
 * The fixed "add a new word" entry, saved as "add_word".
 */
public final class AddWord  extends CourseFilter{

  public AddWord(String savedString) {
    super(savedString);
  }
  public final static AddWord ADD_WORD =  new AddWord("add_word");

  @Override
  public final boolean equals(Object other) {
    if (this == other) return true;
    if (!(other instanceof AddWord)) return false;
    return true;
  }

  @Override
  public final int hashCode() {
    return 1533174739;
  }

  @Override
  public final String toString() {
    return "AddWord";
  }
}
