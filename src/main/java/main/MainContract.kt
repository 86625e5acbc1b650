package main

import com.belmevex.heyjapan.model.AchievementJSONObject
import heart.FreeHeartInfo

/** What the main screen offers to the screens and dialogs it hosts. */
interface MainContract {
    fun openPremium()

    fun onBack()

    fun onPaymentDialogRequest()

    /** Merges [achievement] into the synced copy for the change [type] and uploads or stores it. */
    fun syncAchievement(achievement: AchievementJSONObject, type: Int)

    fun showFreeHeartDialog(info: FreeHeartInfo)
}
