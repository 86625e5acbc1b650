/*
 * SessionSubmitFailure case carrying a nullable HTTP status and a nullable code.
 */
package app.command

import syrevel.SessionSubmitFailure

data class Server(val httpCode: Int?, val code: String?) : SessionSubmitFailure()
