package filtersettings

/** Whether the question-kind filter is switched on. */
interface FeatureToggle {
    fun isEnabled(): Boolean
}
