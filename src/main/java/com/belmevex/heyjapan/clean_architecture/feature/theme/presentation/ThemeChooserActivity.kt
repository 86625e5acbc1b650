/*
 * Screen that lists themes from the view model and lets the user apply one or go on to the splash
 * screen. onCreate inflates the layout, calls clearStaleTrialPrompts, logs a view event and builds
 * a layered rounded background for view1. The adapter resolves every drawable through
 * getThemedDrawableId, which may swap in a variant with a suffix. Results from the view model are
 * collected in lifecycleScope and handed to the adapter, and attachBaseContext wraps the context
 * through LocaleHelper before any resources are loaded.
 */
package com.belmevex.heyjapan.clean_architecture.feature.theme.presentation

import com.belmevex.heyjapan.R
import com.belmevex.heyjapan.utils.helper.LocaleHelper
import android.content.Context
import android.content.Intent
import android.graphics.Matrix
import android.graphics.drawable.Drawable
import android.graphics.drawable.LayerDrawable
import android.os.Bundle
import android.support.v4.media.session.ShapeBackgrounds
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.activity.viewModels
import androidx.appcompat.app.AppCompatActivity
import androidx.core.graphics.ColorUtils
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.updateLayoutParams
import androidx.lifecycle.lifecycleScope
import app.ui.binding.ActivityThemeChooserBinding
import com.belmevex.heyjapan.activity.splash.SplashActivity
import dagger.hilt.android.AndroidEntryPoint
import dimens.toPixels
import audio.GradientOrientation
import javax.inject.Inject
import kotlinx.coroutines.launch
import app.auth2.TokenGateway
import app.analytics.AnalyticsTracker
import app.adapter.MultiTypeAdapter2
import app.purchase2.ReminderRepositoryHolder
import app.image.ThemeTrialPopups
import app.util5.AppUtils
import app.flow2.ThemeChooserViewModel

@AndroidEntryPoint(AppCompatActivity::class)
class ThemeChooserActivity : Hilt_ThemeChooserActivity() {

    @Inject
    lateinit var themeProvider: ThemeTrialPopups

    @Inject
    lateinit var tabLayoutHelper: ReminderRepositoryHolder

    @Inject
    lateinit var getCurrentLanguageUseCase: TokenGateway

    @Inject
    lateinit var analytics: AnalyticsTracker

    lateinit var binding: ActivityThemeChooserBinding
    /**
     * Created in onCreate; the collector uses a safe call, so a null adapter just skips a list
     * update.
     */
    var adapter: MultiTypeAdapter2? = null

    override fun attachBaseContext(newBase: Context) {
        super.attachBaseContext(LocaleHelper.onAttach(newBase))
    }

    // Prefers a drawable named "<name>_<language>" when the current language has one
    fun getThemedDrawableId(resId: Int): Int {
        // Example: with token "en" and resId naming drawable "bg", it looks up "bg_en" and returns
        // that id, or resId when getIdentifier returns 0 because no such drawable exists.
        val derivedAppTheme = getCurrentLanguageUseCase.getToken()
        if (derivedAppTheme.isEmpty()) {
            return resId
        }
        // getResourceEntryName throws for an id that is not a resource; runCatching turns that
        // into returning resId unchanged.
        val base = runCatching { resources.getResourceEntryName(resId) }.getOrNull() ?: return resId
        val suffixedName = "${base}_$derivedAppTheme"
        val suffixId = resources.getIdentifier(suffixedName, "drawable", packageName)
        return if (suffixId != 0) suffixId else resId
    }

    /**
     * Created lazily on first access, scoped to this activity and kept across configuration
     * changes.
     */
    val viewModel: ThemeChooserViewModel by viewModels()

    fun navigateToSplash() {
        // Stops a second start, for example a tap that arrives after finish() has been called.
        if (!isFinishing && !isDestroyed) {
            val intent = Intent(this, SplashActivity::class.java)
            // CLEAR_TASK together with NEW_TASK empties the current task, so the splash becomes
            // its only activity and back does not return here.
            intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
            startActivity(intent)
            finish()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityThemeChooserBinding.inflate(layoutInflater)
        setContentView(binding.root)
        themeProvider.clearStaleTrialPrompts()
        analytics.tracker.logEvent("theme_select_scr_view", null)
        val padding = 12.toPixels(this).toInt()
        // Keeps the button clear of the system bars
        ViewCompat.setOnApplyWindowInsetsListener(binding.button) { view, insets ->
            val systemBars = insets.getInsets(WindowInsetsCompat.Type.systemBars())
            // Recomputed on each inset dispatch, e.g. a 48px bottom bar gives bottomMargin 48 +
            // padding; the insets are returned unconsumed, so other views still get them.
            view.updateLayoutParams<ViewGroup.MarginLayoutParams> {
                bottomMargin = systemBars.bottom + padding
            }
            insets
        }
        val cornerRadius = 20.toPixels(this)
        val strokeWidth = 4.toPixels(this).toInt()
        val accent = AppUtils.resolveThemeAttrData(R.attr.accent, this)

        val focusRingDrawable = ShapeBackgrounds.rectangle(
            this, fillColor = accent, topLeftRadius = cornerRadius, topRightRadius = cornerRadius
        )

        // Alphas 230 and 51 out of 255 are about 90% and 20%, so the gradient goes from nearly
        // opaque accent through full accent to a faint accent.
        val highlightDrawable = ShapeBackgrounds.rectangle(
            this,
            // ShapeBackgrounds.rectangle takes gradient colours as colour strings; "#AARRGGBB" keeps each alpha.
            gradientColors = listOf(
                ColorUtils.setAlphaComponent(accent, 230),
                accent,
                ColorUtils.setAlphaComponent(accent, 51)
            ).map { "#%08X".format(it) },
            topLeftRadius = cornerRadius,
            topRightRadius = cornerRadius,
            orientation = GradientOrientation.TOP_BOTTOM
        )
        val baseDrawable = ShapeBackgrounds.rectangle(
            this,
            fillColor = AppUtils.resolveThemeAttrData(R.attr.textPrimary, this),
            topLeftRadius = cornerRadius,
            topRightRadius = cornerRadius
        )
        // Accent background, a thin gradient strip on top, and the surface below the strip
        val layers = LayerDrawable(
            arrayOf(focusRingDrawable, highlightDrawable, baseDrawable)
        )
        // Layer 1 is cut to strokeWidth tall and pinned to the top, and layer 2 starts strokeWidth
        // down, so layer 0, which fills the whole bounds, shows only behind the translucent parts
        // of the strip.
        layers.setLayerHeight(1, strokeWidth)
        layers.setLayerGravity(1, Gravity.TOP)
        layers.setLayerInset(2, 0, strokeWidth, 0, 0)
        binding.view1.background = layers
        // Every resource id the adapter shows goes through getThemedDrawableId, so items can use
        // variants with the token suffix.
        adapter = MultiTypeAdapter2 { resId -> getThemedDrawableId(resId) }
        binding.textView.adapter = adapter
        binding.button.setOnClickListener {
            navigateToSplash()
        }
        binding.view2.setOnClickListener {
            viewModel.applySelectedTheme()
        }
        // lifecycleScope cancels this collection when the activity is destroyed.
        lifecycleScope.launch {
            viewModel.themeCollectionResults.collect {
                adapter?.submitList(it)
            }
        }
    }

    companion object {
        /**
         * Scales the drawable evenly so its width fills the view, e.g. a 200px wide drawable in a
         * 600px view gets scale 3 on both axes; ImageView applies imageMatrix only with scaleType
         * MATRIX.
         */
        @JvmStatic
        fun fitImageToView(imageView: ImageView) {
            // Before layout the width is not known yet, so it adds a one-shot listener that
            // removes itself after the next layout and calls this method again, and the new call
            // checks the same conditions.
            if (!imageView.isLaidOut || imageView.isLayoutRequested) {
                imageView.addOnLayoutChangeListener(object : View.OnLayoutChangeListener {
                    override fun onLayoutChange(
                        v: View?,
                        left: Int,
                        top: Int,
                        right: Int,
                        bottom: Int,
                        oldLeft: Int,
                        oldTop: Int,
                        oldRight: Int,
                        oldBottom: Int
                    ) {
                        imageView.removeOnLayoutChangeListener(this)
                        fitImageToView(imageView)
                    }
                })
                return
            }
            val drawable: Drawable = imageView.drawable ?: return
            val viewWidth = imageView.width.toFloat()
            val drawableWidth = drawable.intrinsicWidth.toFloat()
            // A zero view width, or a drawable with no intrinsic size (-1 for colour drawables),
            // would give a zero, negative or infinite scale, so it stops.
            if (viewWidth <= 0 || drawableWidth <= 0) return
            val scale = viewWidth / drawableWidth
            val matrix = Matrix().apply {
                setScale(scale, scale)
                imageView.imageMatrix = this
            }
        }

        const val DEFAULT_VALUE: Int = 0
    }

}
