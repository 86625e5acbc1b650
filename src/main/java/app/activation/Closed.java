/*
 * Stateless activation state; the one INSTANCE is created when the class loads.
 */
package app.activation;

import app.ads3.CommonUtils2;

public final class Closed extends CommonUtils2 {
    public static final Closed INSTANCE = new Closed();
}
