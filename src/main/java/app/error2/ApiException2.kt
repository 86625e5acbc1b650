/*
 * Exception carrying a numeric code, optional message and optional subcode.
 */
package app.error2

class ApiException2(val code: Int, message: String? = null, val subcode: Int? = null) : Exception() {
    val errorMessage: String? = message
}
