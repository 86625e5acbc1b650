/*
 * Banner state carrying an error message; its text reads Error(message=...).
 */
package app.courses

data class ErrorState(val message: String) : BannerState() {
    override fun toString(): String = "Error(message=$message)"
}
