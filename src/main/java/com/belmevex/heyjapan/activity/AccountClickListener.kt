/*
 * Handles clicks on the account screen: the ZERO_CODE action closes the activity, and any other
 * code opens the settings sheet with finish listener code 6, just as navigateTo("setting") does.
 */
package com.belmevex.heyjapan.activity

import android.view.View
import app.settings2.SettingsBottomSheet

class AccountClickListener(
    val activity: AccountActivity,
    val clickAction: Int
) : View.OnClickListener {
    override fun onClick(view: View) {
        when (clickAction) {
            AccountActivity.ZERO_CODE -> activity.finish()
            else -> {
                val settingsSheet = SettingsBottomSheet()
                settingsSheet.onFinished = AccountActionListener(activity, 6)
                settingsSheet.show(activity.supportFragmentManager, settingsSheet.tag)
            }
        }
    }
}
