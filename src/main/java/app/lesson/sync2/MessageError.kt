/*
 * Holds only an error message; toString labels it "Error".
 */
package app.lesson.sync2

internal data class MessageError(val message: String) : DismissKeyListener() {
    override fun toString(): String = "Error(message=$message)"
}
