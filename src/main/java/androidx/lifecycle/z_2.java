/*
 * Single-method interface for objects that expose their t lifecycle.
 */
package androidx.lifecycle;

public interface z_2 {
    t getLifecycle();
}
