package app.card

import app.coroutine.state.RequestOptions
import com.belmevex.heyjapan.clean_architecture.core.helpers.network.client.ApiClient2
import com.belmevex.heyjapan.clean_architecture.core.helpers.network.client.ClientState
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Case 1 of the R8-merged app.card.NotebookRequestLambda, moved here because nothing in the
 * tree creates it: runs an ApiClient2 request with its default options on the IO dispatcher.
 * [owner] is the ApiClient2, [argument] the RequestOptions. The lines are as they stood there.
 */
class ClientDefaultsRequestLambda(
  val owner: Any?,
  val argument: Any?,
) : suspend () -> Any? {
  override suspend fun invoke(): Any? = run {
      val stateHolder = (owner as ApiClient2).stateHolder as ClientState
      val client = stateHolder.client
      val options = argument as RequestOptions
      // The request runs on the IO dispatcher.
      withContext(Dispatchers.IO) { stateHolder.requestWithDefaults(client, options) }
  }
}
