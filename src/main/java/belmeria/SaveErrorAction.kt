package belmeria

/** The action the add-to-notebook sheet's save-failure toast carries. */
object SaveErrorAction : NotebookFilterEvent
