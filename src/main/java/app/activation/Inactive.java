/*
 * Holds no data; INSTANCE is the ready-made shared value for this state.
 */
package app.activation;

import app.sale2.MathUtils;

public final class Inactive extends MathUtils {
    public static final Inactive INSTANCE = new Inactive();
}
