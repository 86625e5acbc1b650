/*
 * Interface with no members, serving only as a shared type.
 */
package syrevel;

public interface VocabEvent {
}
