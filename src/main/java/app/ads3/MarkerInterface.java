/*
 * Declares no members, so it only tags the types that implement it.
 */
package app.ads3;

public interface MarkerInterface {
}
