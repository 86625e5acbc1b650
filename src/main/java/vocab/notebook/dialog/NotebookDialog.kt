package vocab.notebook.dialog

/**
 * The notebook popup a screen keeps open (at most one at a time, dismissed with the view): any of the
 * notebook's zoom dialogs, e.g. the course screen's lesson notices ([ConfirmDialog]).
 */
typealias NotebookDialog = NotebookZoomDialog<*>
