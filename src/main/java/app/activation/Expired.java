/*
 * Field-less state object whose shared INSTANCE exists from class initialization on.
 */
package app.activation;

import app.dispatch.AppUtils;

public final class Expired extends AppUtils {
    public static final Expired INSTANCE = new Expired();
}
