/*
 * Hosts the chat screen in a single container and swaps in a history list on request. The base
 * context is wrapped through LocaleHelper before anything inflates. onCreate installs the chat
 * fragment only on a fresh start. A non-blank conversation id extra also triggers openHistory once
 * the view is ready, and openHistory replaces the chat fragment and pushes that change onto the
 * back stack.
 */
package com.belmevex.heyjapan.clean_architecture.feature.lanmelix_ai.presentation

import com.belmevex.heyjapan.utils.helper.LocaleHelper
import android.content.Context
import android.os.Bundle
import androidx.fragment.app.commit
import com.belmevex.heyjapan.activity.BaseActivity
import app.lanmelix.chat.HistoryFragment
import app.lanmelix.chat.LanmelixChatFragment
import com.belmevex.heyjapan.R
import dagger.hilt.android.AndroidEntryPoint
import com.belmevex.heyjapan.databinding.ActivityLanmelixAiChatBinding
import tls.CompatUtils

@AndroidEntryPoint(BaseActivity::class)
class LanmelixAiChatActivity : Hilt_LanmelixAiChatActivity() {

    private lateinit var binding: ActivityLanmelixAiChatBinding

    override fun attachBaseContext(newBase: Context) {
        super.attachBaseContext(LocaleHelper.onAttach(newBase))
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        val defaultViewBinding = ActivityLanmelixAiChatBinding.inflate(layoutInflater)
        binding = defaultViewBinding

        setContentView(defaultViewBinding.root)

        CompatUtils.applyNavigationIconsForTheme(window)

        // On recreation the fragment manager restores its own fragments, so the chat fragment is
        // installed only when there is no saved state.
        if (savedInstanceState == null) {
            supportFragmentManager.commit { replace(R.id.first_frame, LanmelixChatFragment()) }
            val convId = intent.getStringExtra("extra_conversation_id")
            if (!convId.isNullOrBlank()) {
                // Posting runs openHistory after the already queued chat transaction, so Back from
                // history lands on chat.
                binding.firstFrame.post { openHistory() }
            }
        }
    }

    /**
     * The four animations are enter, exit, popEnter and popExit. Adding to the back stack lets
     * Back return to LanmelixChatFragment.
     */
    fun openHistory() {
        supportFragmentManager.commit {
            setCustomAnimations(
                R.anim.slide_from_top, R.anim.slide_to_bottom,
                R.anim.slide_from_bottom, R.anim.slide_to_top
            )
            replace(R.id.first_frame, HistoryFragment())
            addToBackStack(null)
        }
    }
}
