/*
 * A ModeSpec variant whose only data is a path string.
 */
package syrevel

data class Voice(val path: String) : ModeSpec
