package viewmodel

/** What the main screen shows over its first tab for the user; [dismissed] once the user closed it. */
data class UserState(val message: String?, val dismissed: Boolean) {
    fun isDismissed(): Boolean = dismissed
}
