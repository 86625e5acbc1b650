package app.card

import app.helpers.unwrap
import app.belmeria.dto.BelmeRiaStoreSearchDto
import app.belmeria.dto.cleanText
import syrevel.BelmeRiaStoreWord
import app.belmeria.repository.BelmeRiaStoreRepo

/**
 * The default case (any caseIndex outside 0 to 11) of the R8-merged
 * app.card.NotebookRequestLambda, moved here because nothing in the tree creates it: searches the
 * notebook word store (v2/notebook/store/search) and maps the hits to BelmeRiaStoreWord. [owner]
 * is the BelmeRiaStoreRepo, [argument] the query. The lines are as they stood there.
 */
class NotebookStoreSearchLambda(
  val owner: Any?,
  val argument: Any?,
) : suspend () -> Any? {
  override suspend fun invoke(): Any? = run {
      val repository = owner as BelmeRiaStoreRepo
      val query = argument as String
      // The query goes out as "q" along with the repository language.
      val response = repository.api.client.get(
        "v2/notebook/store/search",
        mapOf("q" to query, "language" to repository.language()),
        null,
        BelmeRiaStoreSearchDto::class.java,
      )
      val result = response.unwrap(repository.errorMapper)
      val words = ArrayList<BelmeRiaStoreWord>()
      // Items without an id or whose cleaned text is blank are dropped; a missing meaning becomes
      // "", a null saved flag false, and repeated notebook ids collapse into a set.
      for (item in result.words ?: emptyList()) {
        val id = item.id
        val word = if (id != null) {
          val text = cleanText(item.text).takeUnless { it.isBlank() }
          if (text != null) {
            BelmeRiaStoreWord(
              id.toString(),
              text,
              item.reading?.let { cleanText(it) },
              item.meaning ?: "",
              item.isSaved == true,
              (item.notebookIds ?: emptyList()).map { it.toString() }.toSet(),
            )
          } else {
            null
          }
        } else {
          null
        }
        if (word != null) {
          words.add(word)
        }
      }
      words
  }
}
