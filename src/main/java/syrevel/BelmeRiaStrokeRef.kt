/*
 * Data class pairing one character string with a url, both non-null.
 */
package syrevel

data class BelmeRiaStrokeRef(
    val char: String,
    val url: String
)
