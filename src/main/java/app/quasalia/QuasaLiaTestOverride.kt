/*
 * Holds an expiry time, optional term months and a lifetime flag.
 */
package app.quasalia

data class QuasaLiaTestOverride(val expiryAtMillis: Long, val termMonths: Int?, val lifetime: Boolean)
