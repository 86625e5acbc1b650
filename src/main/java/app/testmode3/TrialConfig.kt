package app.testmode3

/**
 * The test-mode settings of the pronunciation trial, saved as one snapshot. [networkLoss] makes
 * the trial act as if the connection dropped.
 */
data class TrialConfig(val networkLoss: Boolean = false) {
    companion object {
        /** Nothing simulated. */
        @JvmField
        val DEFAULT = TrialConfig()
    }
}
