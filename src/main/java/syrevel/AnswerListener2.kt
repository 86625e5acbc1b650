package syrevel

/** A parsed optional number: value is null when the field was left blank. */
data class AnswerListener2(val value: Int?)
