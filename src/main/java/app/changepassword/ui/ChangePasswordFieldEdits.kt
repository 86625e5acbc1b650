package app.changepassword.ui

import app.changepassword.ChangePasswordViewModel
import app.changepassword.validation.FieldErrors

/**
 * Moved from [ActionDispatcher] (app.changepassword.ui) dispatchIds 0 and 1: a ChangePasswordViewModel's two field edits (text set, error cleared). Nothing in the tree creates it (creators pass dispatchIds
 * 6, 10, 16-19, 21 and 23); an earlier round had dropped it. The lines stand as they stood in the first commit; the bound
 * receiver and the id are constructor parameters.
 */
class ChangePasswordFieldEdits(val receiver: Any?, @JvmField val dispatchId: Int) : (Any?) -> Any? {
  override fun invoke(p1: Any?): Any? {
    when (dispatchId) {
      0 -> {
        val s = p1 as String
        val receiver = this.receiver as ChangePasswordViewModel
        val g = receiver.state
        g.value = g.value.copy(primaryText = s, errors = FieldErrors.clearing(g.value.errors, 5))
      }
      1 -> {
        val s = p1 as String
        val receiver = this.receiver as ChangePasswordViewModel
        val g = receiver.state
        g.value = g.value.copy(secondaryText = s, errors = FieldErrors.clearing(g.value.errors, 3))
      }
      else -> throw IllegalArgumentException("dispatchId $dispatchId")
    }
    return Unit
  }
}
