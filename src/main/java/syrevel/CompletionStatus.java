/*
 * Implementations report their OutcomeKind; Done always answers DONE.
 */
package syrevel;

public interface CompletionStatus {
    OutcomeKind kind();
}
