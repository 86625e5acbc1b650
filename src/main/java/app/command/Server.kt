package app.command

import com.bumptech.glide.f_2

/**
 * Carries an optional HTTP status and an optional code; either may be null when not known.
 */
data class Server(val httpCode: Int?, val code: String?) : f_2()
