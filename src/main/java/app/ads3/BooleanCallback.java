/*
 * A single-method callback that receives one boolean result.
 */
package app.ads3;

public interface BooleanCallback {
    void onResult(boolean result);
}
