/*
 * Builds one premium promotion page chosen by the position argument. onCreateView first logs a
 * view event with the position and a derived banner type, then inflates the page. Positions 0 and
 * 4 use the settings-screen binding with a highlighted title, 1 and 2 each inflate their own
 * layout with a highlighted title, and 3 shows an in-house ad image loaded by Glide from the IMAGE
 * argument. Any other position falls through to the same page as 0 and 4.
 */
package ui.premium.banner

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.fragment.app.Fragment
import androidx.viewbinding.ViewBindings
import app.analytics.AnalyticsTracker
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.belmevex.heyjapan.R
import com.belmevex.heyjapan.clean_architecture.core.ui.texts.HighlightTextView
import dagger.hilt.android.AndroidEntryPoint
import app.ui.binding.SettingsScreenBinding
import java.util.Locale
import javax.inject.Inject

@AndroidEntryPoint(Fragment::class)
class PremiumBannerFragment : Hilt_PremiumBannerFragment() {
    /**
     * Read once on first use; missing arguments or a missing key both give 0.
     */
    private val position by lazy {
        arguments?.getInt(AppConstants.INTENT_POSITION, 0) ?: 0
    }

    @Inject
    lateinit var analytics: AnalyticsTracker

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View? {
        // Used only for analytics, e.g. 1 gives promo and 7 gives unknown; the layout is chosen
        // separately below.
        val bannerType =
            when (position) {
                in 0..2 -> "promo"
                3 -> "ads_in_house"
                4 -> "event"
                else -> "unknown"
            }
        // Sent on every onCreateView, so a recreated view logs the event again.
        analytics.tracker.trackEvent(
            "iap_premium_banner_scr_view",
            mapOf(
                "position" to position,
                "banner_type" to bannerType,
            ),
        )
        when (position) {
            0, 4 -> {
                // The cast below throws ClassCastException if this layout's secondaryView isn't a
                // HighlightTextView.
                val binding = SettingsScreenBinding.inflate(inflater, container)
                val title = getString(R.string.premium_banner_title)
                val content = getString(R.string.remove_ads_during_your_study_time)
                (binding.secondaryView as HighlightTextView).setContent(
                    rawText = title,
                    highlights = listOf(content),
                )


                return binding.root
            }

            1 -> {
                val view = inflater.inflate(R.layout.screen_banner_premium_second, container, false)

                // Throws with the id's resource name when the layout lacks tvChooseLevel, instead
                // of showing a page without a title.
                val title =
                    ViewBindings.findChildViewById<HighlightTextView>(view, R.id.tvChooseLevel)
                        ?: throw NullPointerException(
                            "Missing required view with ID: " + view.resources.getResourceName(R.id.tvChooseLevel),
                        )
                val banner1Title = getString(R.string._1_000_essential_n5_n1_flashcards)
                val banner1Content =
                    getString(R.string.prepare_word_accent_pricing_page)
                title.setContent(
                    rawText = banner1Title,
                    highlights = listOf(banner1Content),
                )

                return view
            }

            2 -> {
                val view = inflater.inflate(R.layout.screen_banner_premium_third, container, false)

                // Same lookup as position 1, in the third banner layout.
                val title =
                    ViewBindings.findChildViewById<HighlightTextView>(view, R.id.tvChooseLevel)
                        ?: throw NullPointerException(
                            "Missing required view with ID: " + view.resources.getResourceName(R.id.tvChooseLevel),
                        )
                val banner2Title = getString(R.string.learn_544_n5_n1_character)
                val banner2Content =
                    getString(R.string.premium_banner_third_content)
                title.setContent(
                    rawText = banner2Title,
                    highlights = listOf(banner2Content),
                )

                return view
            }

            3 -> {
                val view = inflater.inflate(R.layout.screen_banner_premium_in_house_ads, container, false)
                val ivIamge =
                    ViewBindings.findChildViewById<ImageView>(view, R.id.ivImage)
                        ?: throw NullPointerException(
                            "Missing required view with ID: " + view.resources.getResourceName(R.id.ivImage),
                        )
                // With no arguments the image view keeps whatever the layout inflated.
                arguments?.let {
                    val urlImage = it.getString("IMAGE")
                    if (!urlImage.isNullOrEmpty()) {
                        // Only a case-insensitive .gif ending selects GIF decoding; e.g. a.GIF
                        // loads as a GIF, while a.gif?v=2 loads as a drawable.
                        val isGif = urlImage.lowercase(Locale.getDefault()).endsWith(".gif")

                        if (isGif) {
                            // With disk caching off in both branches, a recreated page fetches the
                            // image again unless Glide's memory cache still holds it.
                            Glide.with(this)
                                .asGif()
                                .load(urlImage)
                                .diskCacheStrategy(DiskCacheStrategy.NONE)
                                .into(ivIamge)
                        } else {
                            Glide.with(this)
                                .asDrawable()
                                .load(urlImage)
                                .diskCacheStrategy(DiskCacheStrategy.NONE)
                                .into(ivIamge)
                        }
                    } else {
                        // An empty or missing IMAGE clears any drawable on the view.
                        ivIamge.setImageDrawable(null)
                    }
                }

                return view
            }
        }

        // Reached only for positions outside 0..4, e.g. -1 or 5, and builds the same page as 0 and
        // 4.
        val binding = SettingsScreenBinding.inflate(inflater, container)

        val banner0Title = getString(R.string.premium_banner_title)
        val banner0Content = getString(R.string.remove_ads_during_your_study_time)

        (binding.secondaryView as HighlightTextView).setContent(
            rawText = banner0Title,
            highlights = listOf(banner0Content),
        )

        return binding.root
    }
}
