/*
 * Shared Kotlin regex that matches a single whitespace character.
 */
package app.iap.bank;

public abstract class WhitespacePatterns {
    public static final kotlin.text.Regex WHITESPACE = new kotlin.text.Regex("\\s");
}
