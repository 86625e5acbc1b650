/*
 * Builds the Black Friday event screen. Before the screen starts, it can enlarge the whole UI by
 * raising the density on a copied configuration. It then inflates the layout, starts the view
 * model's collector on the activity lifecycle and passes the launch intent's extras to the view
 * model. Fragments are swapped in by tag, and after creation the navigation bar is made
 * transparent with light icons.
 */
package com.belmevex.heyjapan.clean_architecture.feature.event_black_friday.presentation

import com.belmevex.heyjapan.utils.helper.LocaleHelper
import android.content.Context
import android.content.res.Configuration
import android.os.Build
import android.os.Bundle
import android.view.View
import androidx.activity.viewModels
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsControllerCompat
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import app.blackfriday2.SmashExtras
import com.belmevex.heyjapan.R
import com.belmevex.heyjapan.activity.BaseActivity
import com.belmevex.heyjapan.databinding.ActivityEventBlackFridayBinding
import tls.CompatUtils
import dagger.hilt.android.AndroidEntryPoint
import display.ScaledConfig
import extensions.getIntOrNull
import kotlinx.coroutines.launch
import app.lesson.download2.SmashViewModel as EventBlackFridayViewModel
import kotlin.math.roundToInt

@AndroidEntryPoint(BaseActivity::class)
class EventBlackFridayActivity : Hilt_EventBlackFridayActivity() {

    val viewModel: EventBlackFridayViewModel by viewModels()

    override fun attachBaseContext(newBase: Context) {
        val resources = LocaleHelper.onAttach(newBase).resources
        val displayMetrics = resources.displayMetrics
        val shortSide = minOf(displayMetrics.widthPixels, displayMetrics.heightPixels).toFloat()
        val minShortSide = resources.getDimension(R.dimen.min_short_side)
        val targetSize = resources.getDimension(R.dimen.target_size)
        val baseSize = resources.getDimension(R.dimen.base_size)
        // On screens whose short side reaches the threshold, enlarge the UI by the ratio of the two sizes (never shrink it)
        val scale = if (shortSide < minShortSide || targetSize <= 0f || baseSize <= 0f) {
            1f
        } else {
            (targetSize / baseSize).let { if (it < 1f) 1f else it }
        }
        var context: Context = LocaleHelper.onAttach(newBase)
        if (scale != 1f) {
            // The copy constructor leaves the base context's configuration untouched.
            val configuration = Configuration(context.resources.configuration)
            // Dpi is multiplied while the dp sizes are divided, so pixel sizes stay the same and
            // everything drawn in dp grows. Example at 1.2: 420 dpi becomes 504 and 400 dp wide
            // becomes 333.
            val scaled = ScaledConfig(
                (configuration.densityDpi * scale).roundToInt(),
                (configuration.screenWidthDp / scale).roundToInt(),
                (configuration.screenHeightDp / scale).roundToInt(),
                (configuration.smallestScreenWidthDp / scale).roundToInt(),
            )
            configuration.densityDpi = scaled.densityDpi
            configuration.screenWidthDp = scaled.screenWidthDp
            configuration.screenHeightDp = scaled.screenHeightDp
            configuration.smallestScreenWidthDp = scaled.smallestScreenWidthDp
            // The base context is replaced only in the scaled case, so the locale context passes
            // through unchanged otherwise.
            context = context.createConfigurationContext(configuration)
        }
        super.attachBaseContext(context)
    }

    // Shows the fragment built by [factory] in the container unless one with [tag] already exists
    fun showFragment(tag: String, factory: () -> Fragment) {
        // Repeated calls with the same tag, including after recreation when the manager restores
        // the fragment, add nothing and never call the factory.
        if (supportFragmentManager.findFragmentByTag(tag) != null) return
        val fragment = factory()
        supportFragmentManager.beginTransaction()
            .replace(2131364069, fragment, tag)
            .commit()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(ActivityEventBlackFridayBinding.inflate(layoutInflater).root)
        window.setBackgroundDrawableResource(R.color.trans_white_10)
        CompatUtils.applyNavigationIconsStyle(window, false)
        // The collector runs in lifecycleScope, so it is cancelled when the activity is destroyed.
        lifecycleScope.launch { viewModel.lifecycleCollector(this@EventBlackFridayActivity) }
        // Absent string extras arrive as null and an absent talk_step as 0, so the view model must
        // accept these defaults.
        viewModel.LaunchPush(
            pushScreen = intent.getStringExtra("screen"),
            pushCta = intent.getStringExtra("destination"),
            talkStep = intent.getIntExtra("talk_step", 0),
            extras = SmashExtras(
                intent.getIntOrNull("smash_percent"),
                intent.getIntOrNull("smash_left_s"),
                intent.getBooleanExtra("smash_timeout", false)
            ),
            offerPrice = intent.getStringExtra("offer_price"),
            talkTyped = intent.getIntOrNull("talk_typed")
        )
    }

    override fun onPostCreate(savedInstanceState: Bundle?) {
        super.onPostCreate(savedInstanceState)
        // The listener returns the insets untouched and applies no padding, so content draws edge
        // to edge behind the system bars.
        ViewCompat.setOnApplyWindowInsetsListener(findViewById<View>(android.R.id.content)) { _, insets -> insets }
        // Zero is a fully transparent colour.
        window.navigationBarColor = 0
        // The contrast flag exists only from API 29, so older versions skip it.
        if (Build.VERSION.SDK_INT >= 29) {
            window.isNavigationBarContrastEnforced = false
        }
        WindowInsetsControllerCompat(window, window.decorView).isAppearanceLightNavigationBars = false
    }
}
