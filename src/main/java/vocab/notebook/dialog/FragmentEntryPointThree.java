/*
 * Marker interface with no members, so implementers provide nothing.
 */
package vocab.notebook.dialog;

public interface FragmentEntryPointThree {
}
