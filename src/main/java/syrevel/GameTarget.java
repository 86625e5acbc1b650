/*
 * Interface with no members; ForGame is one implementation of this common type.
 */
package syrevel;

public interface GameTarget {
}
