/*
 * Declares an empty marker interface with no members.
 */
package app.dialogs;

public interface DialogMarker {}
