package belmeria;

/**
 * Marker that extends NotebookUiEvent without adding members; ShowToastMessage implements it.
 */
public interface NotebookToastEvent extends NotebookUiEvent {
}
