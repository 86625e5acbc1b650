/*
 * Marker interface with no members; StartPracticeMore implements it.
 */
package belmeria;

public interface StartState {
}
