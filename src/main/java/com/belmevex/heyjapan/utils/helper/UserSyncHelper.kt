package com.belmevex.heyjapan.utils.helper

import com.belmevex.heyjapan.utils.instance.AppPreferences
import com.belmevex.heyjapan.utils.retrofit.RetrofitManager
import ui.ConfigurableCallback
import viewmodel.MainViewModel

/**
 * Keeps the main screen's user in step with the account: the stored user shows at once, and a
 * signed-in account's data (its achievements) is pulled from the server once per screen, or again
 * when [syncUser] is forced.
 */
class UserSyncHelper(private val mainViewModel: MainViewModel) {
    private var synced = false

    fun syncUser(force: Boolean) {
        mainViewModel.currentUser.value = AppPreferences.getInstance().getUser()
        if (PreferenceHelper.getInstance().getSignInType() == 0) return
        if (synced && !force) return
        synced = true
        RetrofitManager.getInstance().getUserData(ConfigurableCallback(24))
    }
}
