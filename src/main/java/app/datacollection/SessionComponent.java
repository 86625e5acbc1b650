/*
 * A member-less interface, used as the type CallCanceller casts its component dependency to.
 */
package app.datacollection;

public interface SessionComponent {
}
