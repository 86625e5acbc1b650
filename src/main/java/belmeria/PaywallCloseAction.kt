package belmeria

/** The paywall closes without a result, e.g. when it has no context to show. */
object PaywallCloseAction : NotebookEffect, NotebookUiState {
    override fun toString(): String = "PaywallCloseAction"
}
