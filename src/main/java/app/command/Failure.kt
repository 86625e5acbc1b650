package app.command

import syrevel.SessionSubmitFailure

/**
 * An ErrorResult that carries exactly one SessionSubmitFailure, required and non-null.
 */
data class Failure(val error: SessionSubmitFailure) : ErrorResult()
