/*
 * Banner event carrying an error message; its text reads Error(message=...).
 */
package app.courses

data class ErrorResult(val message: String) : BannerEvent() {
    override fun toString(): String = "Error(message=$message)"
}
