/*
 * Builds one dashboard banner from an optional social config. It inflates the banner layout, fills
 * the name, tints the background and text from the config color, loads the icon, and wires the
 * root button's click. With a null config the view keeps its layout defaults but still gets a
 * click handler, which then does nothing. Analytics are created lazily on the first click that has
 * a link.
 */
package ui.banner

import android.content.Context
import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import app.analytics.AnalyticsTracker
import app.config6.SocialConfig
import app.util5.AppUtils
import com.bumptech.glide.Glide
import com.belmevex.heyjapan.R
import com.belmevex.heyjapan.clean_architecture.core.ui.buttons.RelativeButton

class BannerItemView(context: Context, config: SocialConfig?) : FrameLayout(context, null) {

    /**
     * Lazy so the tracker is fetched only when a click with a link needs it.
     */
    private val analyticsLazy = lazy { Injector.getAnalytics(context) }
    private val analytics: AnalyticsTracker get() = analyticsLazy.value

    init {
        val view: View = LayoutInflater.from(context)
            .inflate(R.layout.item_banner_dashboard, this, false)
        addView(view)
        val ivBackground: ImageView = view.findViewById<ImageView>(R.id.ivBackground)
            ?: throw NullPointerException(
                "Missing required view with ID: " + view.resources.getResourceName(R.id.ivBackground)
            )
        // The inflated root itself is cast to the button, so a layout whose root is not a
        // RelativeButton throws ClassCastException here.
        val btnGetStarted: RelativeButton = view as RelativeButton
        val tvName: TextView = view.findViewById<TextView>(R.id.tvName)
            ?: throw NullPointerException(
                "Missing required view with ID: " + view.resources.getResourceName(R.id.tvName)
            )

        // A null name shows as empty text.
        config?.let {
            tvName.text = it.name ?: ""

            // The config color at alpha 48 of 255 (about 19% opacity) tints the background.
            // A string parseColor cannot parse falls back to the theme attribute.
            val bgColor = it.color?.let { color -> runCatching {
                val parsed = Color.parseColor(color)
                Color.argb(48, Color.red(parsed), Color.green(parsed), Color.blue(parsed))
            }.getOrNull() } ?: AppUtils.resolveThemeAttrData(R.attr.colorPrimary, context)
            // The icon loaded below goes into the same ImageView as its image content, drawn over
            // this background.
            ivBackground.background =
                android.support.v4.media.session.ShapeBackgrounds.solid(context, bgColor, null, null, null, null, 124)

            // Without an icon only the tinted background shows. Glide loads the image
            // asynchronously.
            it.icon?.let { iconUrl ->
                Glide.with(context)
                    .load(iconUrl)
                    .into(ivBackground)
            }

            // The text uses the same color at full opacity. Without a parseable config color it
            // falls back to a theme attribute.
            val accentColor = it.color?.let { color -> runCatching {
                val parsed = Color.parseColor(color)
                Color.argb(255, Color.red(parsed), Color.green(parsed), Color.blue(parsed))
            }.getOrNull() } ?: AppUtils.resolveThemeAttrData(R.attr.colorOnSecondaryContainer, context)
            tvName.setTextColor(accentColor)
        }

        // The handler reads config at click time, so a click does nothing when there is no config
        // or link.
        btnGetStarted.applyStyle {
            handleBannerClick(config, this@BannerItemView, context)
        }
    }

    companion object {
        @JvmStatic
        fun handleBannerClick(config: SocialConfig?, banner: BannerItemView, context: Context) {
            config?.link?.let { url ->
                banner.analytics.tracker.trackCourseSelect(config.name.orEmpty())
                AppUtils.openLinkInBrowser(context, url)
            }
        }
    }
}
