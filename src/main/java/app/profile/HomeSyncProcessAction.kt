package app.profile

import app.callbacks3.ActionCallback
import com.belmevex.heyjapan.fragment.home.HomeFragment
import com.belmevex.heyjapan.utils.instance.AppPreferences
import com.belmevex.heyjapan.utils.retrofit.RetrofitRouter

/**
 * Type 3 of the R8-merged DeferredAction, moved here because nothing in the tree creates it (creators pass
 * 0 and 4): HomeFragment's loading display and process sync (reads isLoading/binding/observer, absent in the tree's ButterKnife HomeFragment). The lines are as they stood there.
 */
class HomeSyncProcessAction(
    private val target: Any,
    private val extra: Boolean
) : ActionCallback {
    override fun execute() {
                val fragment = target as HomeFragment
                val isFirstLogin = AppPreferences.getInstance().getDeviceFirst().isNotEmpty() &&
                        !AppPreferences.getInstance().getDeviceAndroidId().equals(
                            AppPreferences.getInstance().getDeviceFirst()
                        )
                // Extra only skips the loading display; the sync still runs.
                if (!extra) {
                    fragment.isLoading(false)
                    fragment.binding.isLoading.show()
                }
                RetrofitRouter.getInstance()
                    .sendWithFlags(
                        fragment.observer,
                        AppPreferences.getInstance().getOnlySyncProcessForPremium(),
                        isFirstLogin,
                        AppPreferences.getInstance().isPremiumActive()
                    )
    }
}
