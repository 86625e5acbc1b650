/*
 * Empty marker interface; it declares no members for implementers to provide.
 */
package app.platinum.pron;

public interface CheckHolder {
}
