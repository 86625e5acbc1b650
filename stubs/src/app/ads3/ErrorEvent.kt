// Stand-in for the Chartboost SDK's tracking error event, under the name the app's copy of the SDK's consent
// code uses (app.ads3.ErrorEvent); the Chartboost SDK is not served by Maven Central. It only holds what the
// caller gives it (the last two numbers as the copy passes them); the stand-in tracker sends nothing.
package app.ads3

import consent2.Mediation

class ErrorEvent @JvmOverloads constructor(
    val code: ErrorCode,
    val message: String,
    val adType: String,
    val location: String,
    val mediation: Mediation?,
    val flags: Int = 0,
    val marker: Int = 0,
)
