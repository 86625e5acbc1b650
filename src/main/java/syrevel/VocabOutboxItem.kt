/*
 * An outbox record holding a client record id, a DeckTag type, an optional session id, a request
 * path, a JSON payload kept as a string and the session day, plus a query map that is always
 * empty. equals and hashCode cover all seven properties, including query, in the same order.
 */
package syrevel

public class VocabOutboxItem(
  public val clientRecordId: String,
  public val type: DeckTag,
  public val sessionId: String?,
  public val path: String,
  public val payloadJson: String,
  public val sessionDay: String,
) {
  // Outbox items never carry query parameters.
  public val query: Map<String, String>
    get() = emptyMap()

  public override fun equals(other: Any?): Boolean {
    if (this === other) return true
    if (other !is VocabOutboxItem) return false
    if (clientRecordId != other.clientRecordId) return false
    if (type != other.type) return false
    if (sessionId != other.sessionId) return false
    if (path != other.path) return false
    // query is always empty, so this check never fails; equality really rests on the six stored
    // fields.
    if (query != other.query) return false
    // The payload compares as plain text, so the same JSON content with a different key order or
    // spacing is unequal.
    if (payloadJson != other.payloadJson) return false
    if (sessionDay != other.sessionDay) return false
    return true
  }

  public override fun hashCode(): Int {
    var result = clientRecordId.hashCode()
    result = 31 * result + type.hashCode()
    result = 31 * result + (sessionId?.hashCode() ?: 0)
    result = 31 * result + path.hashCode()
    result = 31 * result + query.hashCode()
    result = 31 * result + payloadJson.hashCode()
    result = 31 * result + sessionDay.hashCode()
    return result
  }

  /**
   * clientRecordId is printed through BelmeRiaClientRecordIds.format; the other fields,
   * including the full payloadJson, print as stored.
   */
  public override fun toString(): String =
      "BelmeRiaOutboxItem(clientRecordId=${BelmeRiaClientRecordIds.format(clientRecordId)}, type=$type, sessionId=$sessionId, path=$path, query=$query, payloadJson=$payloadJson, sessionDay=$sessionDay)"
}
