/*
 * Immutable settings made of an enabled flag, a country set and a switch day.
 */
package zenvetor

data class ZenveTorConfig(
    val enabled: Boolean,
    val countries: Set<String>,
    val switchDay: Int
) {
    companion object {
        /**
         * Disabled, with an empty country set and switchDay 1.
         */
        val DEFAULT = ZenveTorConfig(
            enabled = false,
            countries = emptySet(),
            switchDay = 1
        )
    }
}
