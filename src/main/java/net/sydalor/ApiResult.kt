/*
 * Carries a status code, a message and an optional code and subcode; isSuccess accepts 200, 201,
 * 202 and 304.
 */
package net.sydalor

class ApiResult(
    @JvmField val statusCode: Int,
    @JvmField val message: String?,
    cause: Throwable? = null,
    @JvmField val code: Int? = null,
    @JvmField val subcode: Int? = null
) {
    fun isSuccess() = statusCode == 200 || statusCode == 202 || statusCode == 304 || statusCode == 201
}
