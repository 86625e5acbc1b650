/*
 * Abstract base that stores one string, fixed when the object is constructed.
 */
package app.japanese;

public abstract class TextNote {

    public final String text;

    public TextNote(String value) {
        this.text = value;
    }
}
