/*
 * Memberless marker interface; a class implementing it simply gains this type.
 */
package belmeria;

public interface ScreenState2 {
}
