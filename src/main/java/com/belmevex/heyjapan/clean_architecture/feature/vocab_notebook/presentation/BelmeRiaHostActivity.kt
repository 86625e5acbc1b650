/*
 * Activity that hosts the Vocab Notebook screens through a BelmeRiaNavigator built over its
 * fragment manager. On a fresh start it reads a Destination from the intent and shows it, or
 * finishes when none is given. Back presses go to the navigator, and onText forwards messages to
 * the binding's secondView. Entering and finishing both use the same fade transition.
 */
package com.belmevex.heyjapan.clean_architecture.feature.vocab_notebook.presentation

import com.belmevex.heyjapan.R
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import app.fetch.Destination
import app.fetch.BelmeRiaNavigator
import app.util5.AppUtils
import tls.CompatUtils
import com.belmevex.heyjapan.activity.BaseActivity
import com.belmevex.heyjapan.databinding.FeatureBelmeRiaHostActivityBinding
import dagger.hilt.android.AndroidEntryPoint
import vocab.notebook.TextCallback
import vocab.notebook.ui.BelmeRiaActionInvoker
import androidx.fragment.app.FragmentActivity

/**
 * Màn chính của Vocab Notebook; mở đích đến được truyền qua `extra_vocab_notebook_destination`.
 */
@AndroidEntryPoint(BaseActivity::class)
class BelmeRiaHostActivity : Hilt_BelmeRiaHostActivity(), TextCallback {

    /**
     * Null until setupViews runs, so onText silently drops messages that arrive before it.
     */
    internal var binding: FeatureBelmeRiaHostActivityBinding? = null
    /**
     * Built lazily, on the first back press or destination, so the fragment manager is taken from
     * a created activity.
     */
    internal val navigator: BelmeRiaNavigator by lazy {
        // With nothing left to pop, back finishes the host.
        BelmeRiaNavigator(
            supportFragmentManager,
            BelmeRiaActionInvoker(0, this, FragmentActivity::class.java, "finish", "finish()V", 0, 9)
        )
    }

    override fun handleBackPress() {
        navigator.navigateBack()
    }

    override fun setupViews() {
        val inflated = FeatureBelmeRiaHostActivityBinding.inflate(layoutInflater)
        binding = inflated
        setContentView(inflated.root)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Đặt nền window theo màu lấy từ theme.
        window.setBackgroundDrawable(
            ColorDrawable(
                AppUtils.resolveThemeAttrData(R.attr.bar_color, this)
            )
        )
        overridePendingTransition(R.anim.fade_in_anim, 2130772006)

        // Khi khôi phục trạng thái thì không mở lại đích đến.
        if (savedInstanceState != null) return

        // Reached only on a fresh start, so recreation keeps the fragments the system restored.
        @Suppress("DEPRECATION")
        val initialDestination = app.helpers.AppUtils.getParcelableExtraCompat(
            intent, "extra_vocab_notebook_destination", Destination::class.java
        ) as Destination?
        if (initialDestination == null) {
            finish()
        } else {
            // addToBackStack = false keeps the first screen off the back stack.
            navigator.showDestination(initialDestination, addToBackStack = false)
        }

    }

    override fun onResume() {
        super.onResume()
        CompatUtils.applyNavigationIconsForTheme(window)
    }

    override fun finish() {
        super.finish()
        overridePendingTransition(R.anim.fade_in_anim, 2130772006)
    }

    override fun onText(message: String) {
        binding?.let { it.secondView.showMessage(message) }
    }
}
