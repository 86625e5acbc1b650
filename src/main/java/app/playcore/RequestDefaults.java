/*
 * Supplies DEFAULT_CODE, a shared integer constant initialized to zero.
 */
package app.playcore;

public abstract class RequestDefaults {
    public static final int DEFAULT_CODE;

    static {
        DEFAULT_CODE = 0;
        RequestDefaults.class.getClassLoader();
    }
}
