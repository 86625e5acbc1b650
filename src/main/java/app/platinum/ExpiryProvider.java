/*
 * Source of an ExpiryPushType; each implementation decides how provideState computes it.
 */
package app.platinum;

import app.quasalia.ExpiryPushType;

public interface ExpiryProvider {

    ExpiryPushType provideState();
}
