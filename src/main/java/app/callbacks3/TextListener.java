/*
 * Callback delivering one text string to whoever implements it.
 */
package app.callbacks3;

public interface TextListener {
    void onText(String text);
}
