package app.changepassword.ui

import app.coroutines.FailureHandler

/**
 * Moved from [ActionDispatcher] (app.changepassword.ui) dispatchId 7: a Throwable handed to a coroutines FailureHandler. Nothing in the tree creates it (creators pass dispatchIds
 * 6, 10, 16-19, 21 and 23); an earlier round had dropped it. The lines stand as they stood in the first commit; the bound
 * receiver and the id are constructor parameters.
 */
class FailureHandlerCallback(val receiver: Any?, @JvmField val dispatchId: Int) : (Any?) -> Any? {
  override fun invoke(p1: Any?): Any? {
    when (dispatchId) {
      7 -> {
        val e = p1 as Throwable
        (this.receiver as FailureHandler).handle(e)
      }
      else -> throw IllegalArgumentException("dispatchId $dispatchId")
    }
    return Unit
  }
}
