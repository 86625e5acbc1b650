/*
 * ParsedReport variant that holds a speaking error report's engine, error, permission, device and
 * user details.
 */
package app.report3


/**
 * All twenty-two fields are nullable Strings, so even errorCount stays text and any field may be
 * null.
 */
data class AutoSpeakingError(
    val screen: String?,
    val engine: String?,
    val forcedEngine: String?,
    val errorCode: String?,
    val errorMessage: String?,
    val errorDetail: String?,
    val errorTrail: String?,
    val errorCount: String?,
    val googleRecognition: String?,
    val googleApp: String?,
    val asrHealth: String?,
    val azureAccess: String?,
    val micPermission: String?,
    val network: String?,
    val referenceText: String?,
    val question: String?,
    val os: String?,
    val device: String?,
    val appVersion: String?,
    val language: String?,
    val idDevice: String?,
    val email: String?
) : ParsedReport()
