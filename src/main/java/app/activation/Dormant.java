/*
 * Carries no fields; its single shared INSTANCE is built at class load.
 */
package app.activation;

import app.dispatch.AppUtils;

public final class Dormant extends AppUtils {
    public static final Dormant INSTANCE = new Dormant();
}
