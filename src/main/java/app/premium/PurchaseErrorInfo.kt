/*
 * Holds one purchase failure: type, optional response code, message, user id.
 */
package app.premium

data class PurchaseErrorInfo(
    val errorType: String,
    val responseCode: Int?,
    val message: String,
    val userId: String
)
