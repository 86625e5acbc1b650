/*
 * Turns one list of items into rows of a RecyclerView, where the whole list is drawn in one of six
 * row styles chosen once by the constructor's viewType. onCreateViewHolder inflates that style's
 * layout, checks its child views and wraps them in the matching binding and holder.
 * onBindViewHolder then casts the holder and the item to the types for that same viewType and
 * fills in text, icons, star counts, images or coloured highlights. Because both methods switch on
 * the same field, every item handed to one adapter instance has to be of the item type that
 * viewType expects.
 */
package app.adapter

import com.belmevex.heyjapan.R
import android.support.v4.media.session.ShapeBackgrounds
import android.text.SpannableString
import android.text.Spanned
import android.text.style.ForegroundColorSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.DiffUtil
import androidx.viewbinding.ViewBindings
import app.adapter.QuestionFragmentCallback
import app.course.model.UnitInfo
import app.lesson.content.FooterHolder
import app.lesson.content.HeaderHolder
import app.lesson.content.DravoVexContentItem
import app.paywall.model.HighlightedTextViewHolder
import app.paywall.model.PaywallFeatureRowUiModel
import app.ui.binding.ButtonRowBinding
import app.ui.binding.ButtonTextBinding
import app.ui.binding.ScreenVariantBinding
import app.ui.binding.SingleViewBinding
import app.ui.binding.TextLayoutBinding
import app.ui.holder2.ImageRowViewHolder
import app.util5.AppUtils
import billing.HomePremiumFeedback
import com.bumptech.glide.Glide
import com.belmevex.heyjapan.clean_architecture.core.ui.buttons.ImageButton
import com.belmevex.heyjapan.clean_architecture.core.ui.buttons.LinearButton
import com.belmevex.heyjapan.clean_architecture.feature.vocab_notebook.presentation.ui.BelmeRiaWritingCharCellView
import de.hdodenhof.circleimageview.CircleImageView
import home.adapter.LayoutHolder
import belmeria.BelmeRiaWritingCellUi

// One adapter class serving several lists; viewType picks the layout, binding and holder.
class MultiViewAdapter(
        diffConfig: DiffUtil.ItemCallback<Any>,
        val viewType: Int
) : ListAdapter<Any, RecyclerView.ViewHolder>(diffConfig) {
    /**
     * The viewType parameter that RecyclerView passes in is ignored; the switch reads the
     * constructor field, so all rows share one holder type, and any value outside 0 to 4 falls
     * through to the footer layout.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return when (this.viewType) {
            0 -> createBelmeRiaWritingViewHolder(parent)
            1 -> createLayoutHolderViewHolder(parent)
            2 -> createImageRowViewHolderViewHolder(parent)
            3 -> createHighlightedTextViewHolderViewHolder(parent)
            4 -> createHeaderHolderViewHolder(parent)
            else -> createFooterHolderViewHolder(parent)
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // Each branch casts both holder and item without checks, so an item of the wrong class, or
        // a holder from another viewType, throws ClassCastException here.
        when(viewType) {
            0 -> {
                val cellHolder = holder as QuestionFragmentCallback
                val cell = getItem(position) as BelmeRiaWritingCellUi
                val displayCell = cellHolder.binding.secondaryView as BelmeRiaWritingCharCellView
                // The cell view is handed both the character and its state, so it draws from the
                // pair rather than from the character alone.
                displayCell.setChar(cell.char, cell.state)
            }
            1 -> {
                val layoutHolder = holder as LayoutHolder
                val item = getItem(position) as UnitInfo
                val title = item.unitName
                val binding = layoutHolder.binding
                // Icon, colours and texts depend on the position of the tag in its enum
                when (item.tag.ordinal) {
                    0 -> {
                        with(binding) {
                            // Ordinals 0, 1, 4 and 5 share the accentColor tint and the same
                            // background attribute; only the icon resource differs between them.
                            closeButton.setImageResource(2131231489)
                            closeButton.setColorFilter(
                                AppUtils.resolveThemeAttrData(R.attr.accentColor, rootView.context)
                            )
                            closeButton.setBackground(
                                ShapeBackgrounds.solid(
                                    rootView.context,
                                    AppUtils.resolveThemeAttrData(2130968771, rootView.context),
                                    null, null, null, null, 124
                                )
                            )
                            subtitleText.text = title
                            // Unlike ordinal 1, this row keeps only the unit name, so the second
                            // text is hidden.
                            titleText.visibility = View.GONE
                        }
                    }
                    1 -> {
                        with(binding) {
                            closeButton.setImageResource(2131231483)
                            closeButton.setColorFilter(
                                AppUtils.resolveThemeAttrData(R.attr.accentColor, rootView.context)
                            )
                            closeButton.setBackground(
                                ShapeBackgrounds.solid(
                                    rootView.context,
                                    AppUtils.resolveThemeAttrData(2130968771, rootView.context),
                                    null, null, null, null, 124
                                )
                            )
                            subtitleText.text = title
                            // Ordinal 1 is the only case that shows the second text view, filled
                            // with the unit's description under the name.
                            titleText.visibility = View.VISIBLE
                            titleText.text = item.unitNameDescription
                        }
                    }
                    2 -> {
                        with(binding) {
                            closeButton.setImageResource(2131231487)
                            // Ordinals 2 and 3 tint with theme_color and use a different
                            // background attribute from the accent-coloured rows.
                            closeButton.setColorFilter(
                                AppUtils.resolveThemeAttrData(R.attr.theme_color, rootView.context)
                            )
                            closeButton.setBackground(
                                ShapeBackgrounds.solid(
                                    rootView.context,
                                    AppUtils.resolveThemeAttrData(2130968588, rootView.context),
                                    null, null, null, null, 124
                                )
                            )
                            subtitleText.text = title
                            titleText.visibility = View.GONE
                        }
                    }
                    3 -> {
                        with(binding) {
                            closeButton.setImageResource(2131231491)
                            closeButton.setColorFilter(
                                AppUtils.resolveThemeAttrData(R.attr.theme_color, rootView.context)
                            )
                            closeButton.setBackground(
                                ShapeBackgrounds.solid(
                                    rootView.context,
                                    AppUtils.resolveThemeAttrData(2130968588, rootView.context),
                                    null, null, null, null, 124
                                )
                            )
                            subtitleText.text = title
                            titleText.visibility = View.GONE
                        }
                    }
                    4 -> {
                        with(binding) {
                            closeButton.setImageResource(2131231485)
                            closeButton.setColorFilter(
                                AppUtils.resolveThemeAttrData(R.attr.accentColor, rootView.context)
                            )
                            closeButton.setBackground(
                                ShapeBackgrounds.solid(
                                    rootView.context,
                                    AppUtils.resolveThemeAttrData(2130968771, rootView.context),
                                    null, null, null, null, 124
                                )
                            )
                            subtitleText.text = title
                            titleText.visibility = View.GONE
                        }
                    }
                    5 -> {
                        with(binding) {
                            closeButton.setImageResource(2131231489)
                            closeButton.setColorFilter(
                                AppUtils.resolveThemeAttrData(R.attr.accentColor, rootView.context)
                            )
                            closeButton.setBackground(
                                ShapeBackgrounds.solid(
                                    rootView.context,
                                    AppUtils.resolveThemeAttrData(2130968771, rootView.context),
                                    null, null, null, null, 124
                                )
                            )
                            // Here the unit name is not used; a fixed string resource replaces it
                            // for every unit with this ordinal.
                            subtitleText.setText(R.string.subtitle_text)
                            titleText.visibility = View.GONE
                        }
                    }
                    // Ordinal 6 has no icon or background of its own, so both are cleared and only
                    // the unit name is shown.
                    6 -> {
                        with(binding) {
                            closeButton.setImageResource(0)
                            closeButton.setBackground(null)
                            subtitleText.text = title
                            titleText.visibility = View.GONE
                        }
                    }
                    else -> throw NoWhenBranchMatchedException()
                }
            }
            2 -> {
                val imageRowHolder = holder as ImageRowViewHolder
                val item = getItem(position) as HomePremiumFeedback
                val binding = imageRowHolder.binding
                (binding.bar as TextView).text = item.content
                (binding.view6 as TextView).text = item.name
                // A missing rating counts as a full five stars.
                val stars = item.star ?: 5
                // The first stars images in this list stay visible and the rest are removed from
                // layout. For example, stars = 3 keeps indices 0 to 2 and hides 3 and 4, zero or a
                // negative value hides all five, and anything above 5 shows all five.
                listOf(
                    binding.view1 as ImageView,
                    binding.view2 as ImageView,
                    binding.group as ImageView,
                    binding.view3 as ImageView,
                    binding.view4 as ImageView
                ).forEachIndexed { index, imgView ->
                    imgView.visibility = if (index < stars) {
                        View.VISIBLE
                    } else {
                        View.GONE
                    }
                }

                // Glide loads the avatar with its request bound to the row's context, caches the
                // fetched source data on disk, and skips the memory cache, so each bind reads from
                // disk or the network. The holder's own request options are applied last, before
                // the load goes into the circular image view.
                Glide.with((binding.root as LinearLayout).context)
                    .load(item.urlImage)
                    .diskCacheStrategy(com.bumptech.glide.load.engine.DiskCacheStrategy.DATA)
                    .skipMemoryCache(true)
                    .apply(imageRowHolder.requestOptions)
                    .into(binding.view5 as CircleImageView)
            }
            3 -> {
                val highlightHolder = holder as HighlightedTextViewHolder
                val item = getItem(position) as PaywallFeatureRowUiModel
                val rawText = item.text

                val token = item.highlightToken

                // A null or blank token leaves the text plain; otherwise every occurrence is
                // coloured.
                highlightHolder.binding.textView.text = if (token.isNullOrBlank()) {
                    rawText
                } else {
                    val spannable = SpannableString(rawText)
                    // The search is case-sensitive and restarts just past each match, so matches
                    // never overlap. For "a big big cat" with token "big", spans cover 2 to 5 and
                    // 6 to 9, and the next search from 9 returns -1. For "aaa" with token "aa",
                    // only 0 to 2 is coloured.
                    var start = rawText.indexOf(token)
                    while (start >= 0) {
                        // Each occurrence gets its own ForegroundColorSpan object, since one span
                        // instance can be attached to a text at only one range.
                        spannable.setSpan(
                            ForegroundColorSpan(highlightHolder.highlightColor.value.toInt()),
                            start,
                            start + token.length,
                            Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
                        )
                        start = rawText.indexOf(token, start + token.length)
                    }
                    // The SpannableString is what is assigned to the TextView, so the colour spans
                    // travel with the text.
                    spannable
                }
            }
            4 -> {
                val headerHolder = holder as HeaderHolder
                val item = getItem(position) as DravoVexContentItem
                // Header and footer rows bind identically, with the Japanese text on top and its
                // meaning below; only their layouts and holder classes differ.
                headerHolder.binding.apply {
                    titleView.text = item.japanese
                    subtitleView.text = item.meaning
                }
            }
            else -> {
                val footerHolder = holder as FooterHolder
                val item = getItem(position) as DravoVexContentItem
                footerHolder.binding.apply {
                    titleView.text = item.japanese
                    subtitleView.text = item.meaning
                }
            }
        }
    }

    private fun createBelmeRiaWritingViewHolder(parent: ViewGroup): RecyclerView.ViewHolder {
        // The parent is passed only for layout parameters and attachToRoot is false, because
        // RecyclerView attaches row views itself.
        val view = LayoutInflater.from(parent.context).inflate(R.layout.item_multi_view_6, parent, false)
            ?: throw NullPointerException("rootView")
        // The inflated root must itself be a BelmeRiaWritingCharCellView; any other root type
        // throws ClassCastException.
        val cellView = view as BelmeRiaWritingCharCellView
        // The same cell view is given as both the root and the secondary view of the binding,
        // which is why the bind step can reach it through secondaryView.
        val binding = SingleViewBinding(cellView, cellView, 13)
        return QuestionFragmentCallback(binding)
    }

    private fun createLayoutHolderViewHolder(parent: ViewGroup): RecyclerView.ViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.item_multi_view_2, parent, false)
        // missingId is moved forward before each lookup, so if a child is absent the exception
        // names the first ID that was not found.
        var missingId = R.id.close_button_06cf
        val closeButton = ViewBindings.findChildViewById<ImageButton>(view, R.id.close_button_06cf)
        if (closeButton != null) {
            missingId = R.id.category_mask_view
            val titleText = ViewBindings.findChildViewById<TextView>(view, R.id.category_mask_view)
            if (titleText != null) {
                missingId = R.id.text_title
                val subtitleText = ViewBindings.findChildViewById<TextView>(view, R.id.text_title)
                if (subtitleText != null) {
                    // The root itself must be a LinearButton; it is cast only after all three
                    // children have been found.
                    val actionButton = view as LinearButton
                    return LayoutHolder(
                        ButtonRowBinding(actionButton, closeButton, titleText, subtitleText, 1)
                    )
                }
            }
        }
        // Reached only when one of the lookups above returned null.
        throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(missingId))
    }

    private fun createImageRowViewHolderViewHolder(parent: ViewGroup): RecyclerView.ViewHolder {
        // Seven children are looked up in order, and the first one missing stops the chain and is
        // named in the exception.
        val view = LayoutInflater.from(parent.context).inflate(R.layout.item_multi_view_1, parent, false)
        var missingId = R.id.group
        val group = ViewBindings.findChildViewById<ImageView>(view, R.id.group)
        if (group != null) {
            missingId = R.id.first_star
            val firstStar = ViewBindings.findChildViewById<ImageView>(view, R.id.first_star)
            if (firstStar != null) {
                missingId = R.id.second_star
                val secondStar = ViewBindings.findChildViewById<ImageView>(view, R.id.second_star)
                if (secondStar != null) {
                    missingId = R.id.fourth_star
                    val fourthStar = ViewBindings.findChildViewById<ImageView>(view, R.id.fourth_star)
                    if (fourthStar != null) {
                        missingId = R.id.fifth_star
                        val fifthStar = ViewBindings.findChildViewById<ImageView>(view, R.id.fifth_star)
                        if (fifthStar != null) {
                            missingId = R.id.avatar_view
                            val avatarView = ViewBindings.findChildViewById<CircleImageView>(view, R.id.avatar_view)
                            if (avatarView != null) {
                                val layout = view as LinearLayout
                                missingId = 2131364487
                                // This child is only checked for presence and is not passed on to
                                // the binding.
                                if (ViewBindings.findChildViewById<LinearLayout>(view, 2131364487) != null) {
                                    missingId = R.id.bar_0ed4
                                    val bar = ViewBindings.findChildViewById<TextView>(view, R.id.bar_0ed4)
                                    if (bar != null) {
                                        missingId = R.id.name_text
                                        val nameText = ViewBindings.findChildViewById<TextView>(view, R.id.name_text)
                                        if (nameText != null) {
                                            // The binding receives the root layout, the five star
                                            // images, the avatar, the text bar and the name text,
                                            // which onBindViewHolder later reads back through its
                                            // own field names.
                                            return ImageRowViewHolder(
                                                ScreenVariantBinding(
                                                    layout, group, firstStar, secondStar, fourthStar,
                                                    fifthStar, avatarView, bar, nameText, 17
                                                )
                                            )
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Reached only when one of the nested lookups above returned null.
        throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(missingId))
    }

    private fun createHighlightedTextViewHolderViewHolder(parent: ViewGroup): RecyclerView.ViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.item_multi_view_3, parent, false)
        // The layout has only one required child, so a single lookup with an immediate throw is
        // enough.
        val textView = ViewBindings.findChildViewById<TextView>(view, 2131365825)
            ?: throw NullPointerException(
                "Missing required view with ID: " + view.resources.getResourceName(2131365825)
            )
        // The root must be a LinearLayout, or the cast throws ClassCastException.
        val layout = view as LinearLayout
        return HighlightedTextViewHolder(
            TextLayoutBinding(layout, textView, 0)
        )
    }

    private fun createHeaderHolderViewHolder(parent: ViewGroup): RecyclerView.ViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.item_multi_view_4, parent, false)
        // Same lookup chain as the footer: the title view first, then the meaning view.
        var missingId = R.id.title_view_1034
        val titleView = ViewBindings.findChildViewById<TextView>(view, R.id.title_view_1034)
        if (titleView != null) {
            missingId = R.id.meaning_view
            val subtitleView = ViewBindings.findChildViewById<TextView>(view, R.id.meaning_view)
            if (subtitleView != null) {
                // The root must be a LinearButton, or the cast throws ClassCastException.
                val button = view as LinearButton
                return HeaderHolder(
                    ButtonTextBinding(button, titleView, subtitleView, 2)
                )
            }
        }
        // Reached only when the title or meaning view could not be found.
        throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(missingId))
    }

    private fun createFooterHolderViewHolder(parent: ViewGroup): RecyclerView.ViewHolder {
        // Same as the header factory except for the layout, the holder class and the integer
        // passed to the binding.
        val view = LayoutInflater.from(parent.context).inflate(R.layout.item_multi_view_5, parent, false)
        var missingId = R.id.title_view_1034
        val titleView = ViewBindings.findChildViewById<TextView>(view, R.id.title_view_1034)
        if (titleView != null) {
            missingId = R.id.meaning_view
            val subtitleView = ViewBindings.findChildViewById<TextView>(view, R.id.meaning_view)
            if (subtitleView != null) {
                // The root must be a LinearButton, or the cast throws ClassCastException.
                val button = view as LinearButton
                return FooterHolder(
                    ButtonTextBinding(button, titleView, subtitleView, 3)
                )
            }
        }
        // Reached only when the title or meaning view could not be found.
        throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(missingId))
    }
}
