/*
 * Marker type for corner shapes; it declares no methods, and RoundCorners implements it.
 */
package app.dialog;

public interface CornerShape {
}
