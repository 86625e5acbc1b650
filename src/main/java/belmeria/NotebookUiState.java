/*
 * Marker interface with no members for grouping notebook screen state types.
 */
package belmeria;

public interface NotebookUiState {
}
