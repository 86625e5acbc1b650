/*
 * Exposes DEFAULT_VALUE, a shared integer constant initialized to zero.
 */
package app.util8;

public abstract class DefaultValues {
    public static final int DEFAULT_VALUE;

    static {
        DEFAULT_VALUE = 0;
        DefaultValues.class.getClassLoader();
    }
}
