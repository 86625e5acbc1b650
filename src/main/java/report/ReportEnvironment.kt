/*
 * Describes the app and user that a report comes from. Platform, app id and version have defaults,
 * the device fields are required, and the account fields may be null.
 */
package report

data class ReportEnvironment(
    val platform: String = "android",
    val appId: String = "heyjapan",
    val appVersion: String = "3.7.0(791)",
    val os: String,
    val device: String,
    val language: String,
    val idDevice: String,
    val email: String?,
    val userId: String?,
    val isPremium: Boolean?,
    val isPlatinum: Boolean?,
)
