/*
 * Hosts an auth bottom sheet in an otherwise empty activity. It applies the locale and a style
 * chosen from the saved theme value. On first creation it reads EXTRA_MODE and shows the sign-up
 * sheet, the sign-in sheet or the show-once sign-in sheet, each given a callback that finishes
 * this activity.
 */
package com.belmevex.heyjapan.clean_architecture.feature.auth.presentation.dialog

import com.belmevex.heyjapan.utils.helper.LocaleHelper
import android.content.Context
import android.os.Bundle
import app.dispatch.AppUtils
import com.belmevex.heyjapan.activity.BaseActivity
import com.belmevex.heyjapan.utils.instance.AppPreferences
import dagger.hilt.android.AndroidEntryPoint

@AndroidEntryPoint(BaseActivity::class)
class AuthEntryHostActivity : Hilt_AuthEntryHostActivity() {

    companion object {
        const val EXTRA_MODE = "extra_mode"
        const val EXTRA_SCREEN_SOURCE = "extra_screen_source"
        private const val MODE_SIGN_IN = "sign_in"
        private const val MODE_SIGN_UP = "sign_up"
    }

    override fun attachBaseContext(newBase: Context) {
        super.attachBaseContext(LocaleHelper.onAttach(newBase))
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // A stored theme value of 0 picks the first style id and any other value picks the second;
        // setTheme has to run before super.onCreate so the views are built with that style.
        val isDarkTheme = AppPreferences.getInstanceOrCreate(this)
            .getThemeValue() == 0
        setTheme(
            if (isDarkTheme) {
                2132017171
            } else {
                2132017172
            }
        )
        super.onCreate(savedInstanceState)

        // A recreated instance returns here, so the sheet is only requested on a fresh launch.
        if (savedInstanceState != null) return

        val onDismiss: (String) -> Unit = {
            finish()
        }

        val mode = intent?.getStringExtra(EXTRA_MODE)
        // Only the exact strings sign_up and sign_in match; a missing or other mode falls through
        // to showSignInSheetOnce, which gets an empty source instead of EXTRA_SCREEN_SOURCE.
        when (mode) {
            MODE_SIGN_UP -> AppUtils.showSignUpSheet(
                supportFragmentManager,
                intent?.getStringExtra(EXTRA_SCREEN_SOURCE).orEmpty(),
                { onDismiss("") }
            )
            MODE_SIGN_IN -> AppUtils.showSignInSheet(
                supportFragmentManager,
                intent?.getStringExtra(EXTRA_SCREEN_SOURCE).orEmpty(),
                { onDismiss("") },
                null
            )
            else -> AppUtils.showSignInSheetOnce(
                supportFragmentManager,
                "",
                { onDismiss("") }
            )
        }
    }
}
