/*
 * Holds a bare slug as an Unknown result, compared by value.
 */
package app.ai

data class Unknown(val slug: String)
