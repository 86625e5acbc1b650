/*
 * Renders a plan comparison table whose columns and colors depend on whether the plan is PREMIUM.
 * init inflates item_features_comparison_view and collects its children into an
 * IapFeaturesComparisonBinding. bindFeatures then sets the title, container shape and column
 * headings, inflates one row per UpgradeFeatureRow with dividers between rows, and finally posts a
 * FeatureColumnRunnable for the column highlight. bindFeatureCell shows each cell as an icon or a
 * short text. Every bind starts by clearing the previous rows, so the view can be rebound.
 */
package com.belmevex.heyjapan.clean_architecture.feature.iap.presentation.ui

import android.content.Context
import android.graphics.Color
import android.support.v4.media.session.ShapeBackgrounds
import android.text.Spannable
import android.text.SpannableString
import android.text.style.ForegroundColorSpan
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import extensions.gone
import extensions.visible
import androidx.viewbinding.ViewBinding
import billing.FeatureCellValue
import app.util6.DataUtils
import audio.GradientOrientation
import billing.FrameTier
import billing.Included
import billing.Limited
import billing.NotIncluded
import billing.UpgradeFeatureRow
import com.bumptech.glide.BindingHelpers
import com.belmevex.heyjapan.R
import com.belmevex.heyjapan.clean_architecture.core.ui.buttons.TextButton
import iap.ui.FeatureColumnRunnable
import app.util6.DataUtils.sdpToPixels

/**
 * Responsive feature comparison table that switches layout by plan tier.
 * - PREMIUM → [Feature | Free | Premium]
 * - Others   → [Feature | Premium | Platinum]
 */
class IapFeaturesComparisonView(context: Context, attrs: AttributeSet?) : LinearLayout(context, attrs, 0) {

    /**
     * This field is public so callers can reach the child views, and it is fixed for the view's
     * lifetime.
     */
    val binding: IapFeaturesComparisonBinding

    init {
        // The layout is inflated unattached, added as the only child, then cast to LinearLayout
        // for the binding.
        val rootView = LayoutInflater.from(context).inflate(R.layout.item_features_comparison_view, this, false)
        addView(rootView)

        // A missing id throws NullPointerException naming the resource, so all twelve looked-up
        // ids must exist in the layout.
        val actionView = BindingHelpers.findChildViewById(rootView, R.id.action_view) as TextButton?
            ?: throw NullPointerException("Missing required view with ID: " + rootView.resources.getResourceName(R.id.action_view))
        val badgeView = BindingHelpers.findChildViewById(rootView, R.id.badge_view) as View?
            ?: throw NullPointerException("Missing required view with ID: " + rootView.resources.getResourceName(R.id.badge_view))
        val bodyView = BindingHelpers.findChildViewById(rootView, R.id.body_view) as LinearLayout?
            ?: throw NullPointerException("Missing required view with ID: " + rootView.resources.getResourceName(R.id.body_view))
        val contentView = BindingHelpers.findChildViewById(rootView, R.id.content_view) as LinearLayout?
            ?: throw NullPointerException("Missing required view with ID: " + rootView.resources.getResourceName(R.id.content_view))
        val dividerView = BindingHelpers.findChildViewById(rootView, R.id.divider_view) as LinearLayout?
            ?: throw NullPointerException("Missing required view with ID: " + rootView.resources.getResourceName(R.id.divider_view))
        val footerView = BindingHelpers.findChildViewById(rootView, R.id.footer_view) as LinearLayout?
            ?: throw NullPointerException("Missing required view with ID: " + rootView.resources.getResourceName(R.id.footer_view))
        val headerView = BindingHelpers.findChildViewById(rootView, R.id.header_view) as FrameLayout?
            ?: throw NullPointerException("Missing required view with ID: " + rootView.resources.getResourceName(R.id.header_view))
        val iconView = BindingHelpers.findChildViewById(rootView, R.id.icon_view) as TextView?
            ?: throw NullPointerException("Missing required view with ID: " + rootView.resources.getResourceName(R.id.icon_view))
        val descriptionView = BindingHelpers.findChildViewById(rootView, R.id.description_view) as TextView?
            ?: throw NullPointerException("Missing required view with ID: " + rootView.resources.getResourceName(R.id.description_view))
        val titleView = BindingHelpers.findChildViewById(rootView, R.id.title_view) as TextView?
            ?: throw NullPointerException("Missing required view with ID: " + rootView.resources.getResourceName(R.id.title_view))
        val platinumColumnHead = BindingHelpers.findChildViewById(rootView, R.id.platinum_column_head) as TextView?
            ?: throw NullPointerException("Missing required view with ID: " + rootView.resources.getResourceName(R.id.platinum_column_head))
        val overlayView = BindingHelpers.findChildViewById(rootView, R.id.overlay_view) as View?
            ?: throw NullPointerException("Missing required view with ID: " + rootView.resources.getResourceName(R.id.overlay_view))

        binding = IapFeaturesComparisonBinding(
            rootView as LinearLayout,
            actionView,
            badgeView,
            bodyView,
            dividerView,
            footerView,
            headerView,
            iconView,
            descriptionView,
            titleView,
            platinumColumnHead,
            overlayView
        )

        orientation = VERTICAL
    }

    /**
     * Shows exactly one of the cell's text, included icon or not-included icon for the given value.
     */
    private fun bindFeatureCell(
        textView: TextView,
        includedIcon: ImageView,
        notIncludedIcon: ImageView,
        value: FeatureCellValue,
        color: Int
    ) {
        // Hiding all three first leaves exactly one visible after the when, and none if the value
        // matches no branch.
        textView.gone()
        includedIcon.gone()
        notIncludedIcon.gone()
        when (value) {
            is Included -> {
                includedIcon.visible()
                // Included takes the column color. NotIncluded, below, ignores color and always
                // uses one fixed tint.
                includedIcon.setColorFilter(color)
            }
            is NotIncluded -> {
                notIncludedIcon.visible()
                notIncludedIcon.setColorFilter(Color.parseColor("#71778A"))
            }
            is Limited -> {
                textView.visible()
                // Limited shows its description as text in the column color instead of an icon.
                textView.text = value.description
                textView.setTextColor(color)
            }
        }
    }

    /**
     * Only actionView's text changes; the tier picks the string resource.
     */
    private fun setupTitle(isPremiumTier: Boolean) {
        binding.actionView.text = context.getString(
            if (isPremiumTier) R.string.iap_feature_table_premium_title
            else R.string.iap_feature_table_platinum_title
        )
    }

    private fun setupTableContainer(isPremiumTier: Boolean) {
        // This is 10 sdp converted to pixels, shared by both shapes.
        val radius = 10.sdpToPixels(context)
        // dividerView's background is cleared on every bind, whatever the tier.
        binding.dividerView.background = null
        // PREMIUM gets a solid stroke. Other tiers get a top-to-bottom gradient stroke and a
        // different fill.
        binding.headerView.background = if (isPremiumTier) {
            ShapeBackgrounds.rectangle(
                context,
                cornerRadius = radius,
                fillColor = "#990F0B21",
                strokeColor = "#33FFFFFF",
                strokeWidth = 1.sdpToPixels(context)
            )
        } else {
            ShapeBackgrounds.rectangle(
                context,
                cornerRadius = radius,
                strokeGradientColors = BindingHelpers.listOfElements("#244A32", "#172F21"),
                orientation = GradientOrientation.TOP_BOTTOM,
                fillColor = "#CC111411",
                strokeWidth = 1.sdpToPixels(context)
            )
        }
    }

    /**
     * Applies column header labels and styles depending on plan tier.
     */
    private fun setupHeaders(isPremiumTier: Boolean) {
        // Both branches give badgeView the same text color. The starter-title string moves from
        // titleView for PREMIUM to badgeView otherwise, following the column shift.
        if (isPremiumTier) {
            binding.badgeView.text = context.getString(R.string.iap_feature_table_badge_free)

            binding.badgeView.setTextColor(Color.parseColor("#CCD0E0"))

            binding.titleView.text = context.getString(R.string.iap_feature_table_starter_title)
            binding.titleView.setTextColor(Color.parseColor("#D9BA57"))
        } else {
            binding.badgeView.text = context.getString(R.string.iap_feature_table_starter_title)
            binding.badgeView.setTextColor(Color.parseColor("#CCD0E0"))

            binding.titleView.text = context.getString(R.string.iap_feature_table_platinum_column)
            binding.titleView.setTextColor(Color.parseColor("#5FB020"))
        }
    }

    /**
     * Hides the premium banner for PREMIUM and updates its term text otherwise.
     */
    private fun setupPlatinumBanner(isPremium: Boolean) {
        // For PREMIUM only the two containers are hidden; descriptionView keeps whatever text it
        // already had.
        if (isPremium) {
            binding.iconView.gone()
            binding.bodyView.gone()
            return
        }

        binding.iconView.visible()
        binding.bodyView.visible()

        // Only the first case-insensitive occurrence of "Premium" is colored. For "Get Premium
        // now", startIndex is 4 and the span covers indices 4 to 11. A localized string without
        // the word is shown uncolored.
        val text = context.getString(R.string.iap_feature_table_platinum_info)
        val targetTerm = "Premium"
        val startIndex = text.indexOf(targetTerm, ignoreCase = true)
        if (startIndex >= 0) {
            val spannable = SpannableString(text)
            spannable.setSpan(
                ForegroundColorSpan(Color.parseColor("#D9BA57")),
                startIndex,
                startIndex + targetTerm.length,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
            )
            binding.descriptionView.text = spannable
        } else {
            binding.descriptionView.text = text
        }
    }

    private fun setupColumnHighlight(isPremiumTier: Boolean) {
        // Posting defers the runnable until the current UI-thread work is done, so it runs after
        // bindFeatures has added every row. The tint is picked by tier, and the radius is 10 sdp.
        binding.footerView.post(FeatureColumnRunnable(this, binding.overlayView, if (isPremiumTier) "#1FF5C732" else "#1AA6C135", 10.sdpToPixels(context)))
    }

    /**
     * Builds all table rows, binds feature values, and adds row dividers.
     */
    fun bindFeatures(plan: FrameTier?, features: List<UpgradeFeatureRow>) {
        // A null plan counts as not PREMIUM and gets the non-PREMIUM layout.
        val isPremiumTier = plan == FrameTier.PREMIUM

        // Rows from a previous bind are removed first, so rebinding replaces the table instead of
        // appending to it.
        binding.contentView.removeAllViews()
        setupTitle(isPremiumTier)
        setupTableContainer(isPremiumTier)
        setupHeaders(isPremiumTier)

        // Each row is inflated with contentView as parent so it gets that parent's layout params,
        // but it is not attached. It is added further down, after its cells are bound.
        features.forEachIndexed { index, feature ->
            val rowView =
                LayoutInflater.from(context).inflate(R.layout.item_features_comparison_detail_view, binding.contentView, false)

            val nameView = rowView.findViewById<TextView>(R.id.name_view)
            nameView.text = feature.featureName
            // premiumValue fills the Premium column in both layouts; only its color differs.
            val premiumValue = feature.premiumValue
            // Every row layout holds all three columns, and the tier decides which two are
            // visible.
            if (isPremiumTier) {
                val freeIconLayout = rowView.findViewById<FrameLayout>(R.id.free_icon_layout)
                val premiumIconLayout = rowView.findViewById<FrameLayout>(R.id.premium_icon_layout)
                val platinumIconLayout = rowView.findViewById<FrameLayout>(R.id.platinum_icon_layout)
                freeIconLayout.visible()
                premiumIconLayout.visible()
                platinumIconLayout.gone()

                val freeTextView = rowView.findViewById<TextView>(R.id.free_text_view)
                val freeIncluded = rowView.findViewById<ImageView>(R.id.free_included_icon)
                val freeNotIncluded = rowView.findViewById<ImageView>(R.id.free_not_included_icon)
                // The free column takes freeValue in its own color. The non-PREMIUM branch never
                // reads freeValue.
                bindFeatureCell(
                    freeTextView, freeIncluded, freeNotIncluded,
                    feature.freeValue, Color.parseColor("#ABAEC2")
                )

                val premiumTextView = rowView.findViewById<TextView>(R.id.premium_text_view)
                val premiumIncluded = rowView.findViewById<ImageView>(R.id.premium_included_icon)
                val premiumNotIncluded = rowView.findViewById<ImageView>(R.id.premium_not_included_icon)
                bindFeatureCell(
                    premiumTextView,
                    premiumIncluded,
                    premiumNotIncluded,
                    premiumValue,
                    Color.parseColor("#D9BA57")
                )
            } else {
                val freeIconLayout = rowView.findViewById<FrameLayout>(R.id.free_icon_layout)
                val premiumIconLayout = rowView.findViewById<FrameLayout>(R.id.premium_icon_layout)
                val platinumIconLayout = rowView.findViewById<FrameLayout>(R.id.platinum_icon_layout)

                freeIconLayout.gone()
                premiumIconLayout.visible()
                platinumIconLayout.visible()

                val premiumTextView = rowView.findViewById<TextView>(R.id.premium_text_view)

                val premiumIncluded = rowView.findViewById<ImageView>(R.id.premium_included_icon)
                val premiumNotIncluded = rowView.findViewById<ImageView>(R.id.premium_not_included_icon)
                bindFeatureCell(
                    premiumTextView,
                    premiumIncluded,
                    premiumNotIncluded,
                    premiumValue,
                    Color.parseColor("#CCD0E0")
                )

                val platinumTextView = rowView.findViewById<TextView>(R.id.platinum_text_view)
                val platinumIncluded = rowView.findViewById<ImageView>(R.id.platinum_included_icon)
                val platinumNotIncluded = rowView.findViewById<ImageView>(R.id.platinum_not_included_icon)
                // platinumValue is bound only in the non-PREMIUM layout.
                bindFeatureCell(
                    platinumTextView, platinumIncluded, platinumNotIncluded,
                    feature.platinumValue, Color.parseColor("#66B222")
                )
            }

            // Add section divider line
            if (index < features.size - 1) {
                // Every row except the last gets a transparent background; the last keeps the
                // layout's own.
                rowView.setBackgroundColor(Color.TRANSPARENT)
                View(context).apply {
                    // The divider spans the full width and is 1 sdp tall, truncated to whole
                    // pixels.
                    layoutParams = LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 1.sdpToPixels(context).toInt())
                    setBackgroundColor(Color.parseColor("#2A303B"))
                }.let {
                    // The row is added before its divider, so the line sits below it.
                    binding.contentView.addView(rowView)
                    binding.contentView.addView(it)
                }
            } else {
                binding.contentView.addView(rowView)
            }
        }

        // This runs after the loop, so the highlight is posted once all rows are in place, even
        // for an empty list.
        setupColumnHighlight(isPremiumTier)
    }
}

/**
 * The views of item_features_comparison_view, looked up by [IapFeaturesComparisonView]. The
 * constructor takes them in the order the view looks them up (action, badge, body, divider,
 * footer, header, icon, description, title, platinum column head, overlay ids); each field names
 * the role the view gives it.
 */
class IapFeaturesComparisonBinding(
    private val rootView: LinearLayout,
    @JvmField val actionView: TextButton,
    @JvmField val bodyView: View,
    @JvmField val contentView: LinearLayout,
    @JvmField val iconView: LinearLayout,
    @JvmField val dividerView: LinearLayout,
    @JvmField val headerView: FrameLayout,
    @JvmField val badgeView: TextView,
    @JvmField val titleView: TextView,
    @JvmField val descriptionView: TextView,
    @JvmField val overlayView: TextView,
    @JvmField val footerView: View,
) : ViewBinding {
    /**
     * Returns the inflated root that IapFeaturesComparisonView added as its child.
     */
    override fun getRoot(): View = rootView
}
