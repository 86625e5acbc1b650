/*
 * Callback reporting a selected pair of strings, first and second.
 */
package app.callbacks3;

public interface StringPairListener {
    void onPairSelected(String first, String second);
}
