/*
 * Holds a shared zero-length int array for callers that need an empty array.
 */
package animation;

public abstract class ShapeConstants {
    public static final int[] EMPTY_INTS = new int[0];
}
