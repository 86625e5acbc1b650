/*
 * Marker interface with no members; it serves purely as a type.
 */
package belmeria;

public interface LoadState4 {
}
