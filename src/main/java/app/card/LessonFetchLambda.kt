package app.card

import app.lesson.ApiResultHolder

/**
 * Case 3 of the R8-merged app.card.NotebookRequestLambda, moved here because nothing in the
 * tree creates it: fetches a lesson through an ApiResultHolder's client. [owner] is the
 * ApiResultHolder, [argument] the lesson key. The lines are as they stood there.
 */
class LessonFetchLambda(
  val owner: Any?,
  val argument: Any?,
) : suspend () -> Any? {
  override suspend fun invoke(): Any? = run {
      val holder = owner as ApiResultHolder
      holder.client.fetchLesson(holder.imageLoader, holder.settings.id, argument as String)
  }
}
