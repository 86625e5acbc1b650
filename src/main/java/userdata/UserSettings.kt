package userdata

/** The user's settings; [currentValue] is the value a feature gate checks. */
interface UserSettings {
    fun currentValue(): Any?
}
