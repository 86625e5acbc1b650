package belmeria

/** The add-word form's toolbar back action (NavClickListener kind 0), handed to AddFormViewModel.dispatch. */
object FormActionEvent
