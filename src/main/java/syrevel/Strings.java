/*
 * generate() returns a new random UUID in its 36-character text form.
 */
package syrevel;

public final class Strings {

    public static String generate() {
        return java.util.UUID.randomUUID().toString();
    }

}
