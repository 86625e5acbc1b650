/*
 * Holds an error message with its code; toString labels it "Error".
 */
package app.lesson.sync2

internal data class CodedError(
    val message: String,
    val errorCode: String
) : ActivityActionListener() {
    override fun toString(): String = "Error(message=$message, errorCode=$errorCode)"
}
