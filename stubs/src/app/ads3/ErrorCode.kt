// Stand-in for the Chartboost SDK's tracking error names, under the name the app's copy of the SDK's consent
// code uses (app.ads3.ErrorCode); the Chartboost SDK is not served by Maven Central. Only the names that
// consent2.DataUseConsentManager reports.
package app.ads3

enum class ErrorCode {
    SUBCLASSING_ERROR,
    PERSISTENCE_ERROR,
}
