package ads

/** Why an ad could not be shown. */
class AdDisplayError(
    @JvmField val message: String?,
)
