package app.ads3

/** Verification resource model. */
data class VerificationModel(@JvmField val url: String, @JvmField val vendor: String, @JvmField val params: String)
