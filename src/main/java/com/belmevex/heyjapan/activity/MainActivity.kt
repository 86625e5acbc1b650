package com.belmevex.heyjapan.activity

import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner

/**
 * The main screen that the current code starts and names. It is the main screen of
 * OldMainActivity, with the process-wide state that its callers read from the class.
 */
open class MainActivity : OldMainActivity() {

    init {
        lifecycle.addObserver(object : DefaultLifecycleObserver {
            override fun onResume(owner: LifecycleOwner) {
                activityActive = true
            }

            override fun onPause(owner: LifecycleOwner) {
                activityActive = false
            }
        })
    }

    /**
     * A banner's action gets routed like a deep link. Empty actions and the purchase screens
     * ("platinum", "premium") are left to the caller, which opens them itself.
     */
    fun handleBannerAction(action: String?): Boolean {
        val key = action?.trim().orEmpty()
        if (key.isEmpty() || key.equals("platinum", true) || key.equals("premium", true)) {
            return false
        }
        com.belmevex.heyjapan.utils.helper.PreferenceHelper.getInstance().setDeepLink(key)
        handleDeepLink(this)
        return true
    }

    companion object {
        const val DEFAULT_MODE = 0
        const val INITIAL_MODE = 0

        /** Read by the notification code: true while the main screen is in the foreground. */
        @JvmField
        var activityActive = false

        @JvmField
        var stateCode = 0

        /** True once the home tab has shown its first content in this process. */
        @JvmField
        var firstContentShown = false

        /** True while the preview dialog queue may not show its next preview. */
        @JvmField
        var previewIdle = false

        @JvmStatic
        fun onFirstContentShown() {
            firstContentShown = true
        }

        @JvmStatic
        fun setPreviewIdle(idle: Boolean) {
            previewIdle = idle
        }
    }
}
