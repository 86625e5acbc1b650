/*
 * Report payload for a failed load: endpoint and HTTP error details plus device, app and account
 * context, all nullable strings.
 */
package app.report3


data class AutoLoadError(
    val source: String?,
    val endpoint: String?,
    val errorType: String?,
    val httpCode: String?,
    val errorMessage: String?,
    val reason: String?,
    val os: String?,
    val device: String?,
    val appVersion: String?,
    val language: String?,
    val idDevice: String?,
    val email: String?,
    val params: String?
) : ParsedReport()
