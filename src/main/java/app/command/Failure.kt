package app.command

import com.bumptech.glide.f_2

/**
 * An ErrorResult that carries exactly one f_2 value, required and non-null.
 */
data class Failure(val error: f_2) : ErrorResult()
