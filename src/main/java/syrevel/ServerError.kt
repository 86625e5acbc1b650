package syrevel

/**
 * Both httpCode and code may be null; retryable is always set. Thrown and returned as a
 * [VocabError] (the notebook's server failure), like the other notebook errors.
 */
public class ServerError(
  public val httpCode: Int?,
  public val code: String?,
  public val retryable: Boolean,
) : NetworkException(null) {
  public override fun equals(other: Any?): Boolean {
    if (this === other) return true
    if (other !is ServerError) return false
    // Code is compared before httpCode, and hashCode follows the same order.
    if (code != other.code) return false
    if (httpCode != other.httpCode) return false
    if (retryable != other.retryable) return false
    return true
  }

  public override fun hashCode(): Int {
    var result = code?.hashCode() ?: 0
    result = 31 * result + (httpCode?.hashCode() ?: 0)
    result = 31 * result + retryable.hashCode()
    return result
  }

  /**
   * Prints under the Server label, with code first.
   */
  public override fun toString(): String =
      "Server(code=$code, httpCode=$httpCode, retryable=$retryable)"
}
