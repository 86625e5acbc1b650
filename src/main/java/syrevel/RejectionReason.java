/*
 * Empty marker type; Rejected is the implementation here.
 */
package syrevel;

public interface RejectionReason {
}
