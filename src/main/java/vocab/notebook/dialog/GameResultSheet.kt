/*
 * Builds a game's end-of-round result dialog from a SummaryResult and the chosen skin, doing all
 * binding once in init. Init derives a title, praise line and m:ss time from the summary, then
 * styles the cards and icon per skin, binds the three end-button callbacks and finally calls
 * setContentVisible(false). The companion icon maps supply drawable and dimension ids, which init
 * turns into pixels on the icon's layout params. Only ENDLESS, REPLAY, CONVEYOR and MEMORY are
 * handled; the other skins throw NoWhenBranchMatchedException in init, getLayoutId and
 * setContentVisible.
 */
package vocab.notebook.dialog

import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.core.view.isVisible
import app.dialog.BackgroundDrawable
import app.dialog.RoundCorners
import app.dialog.ZoomDialog2
import app.holder3.TaggedHolder
import theme.ThemeAttrs.resolveThemeAttrData
import app.viewmodel2.ComponentContextWrapper
import com.bumptech.glide.UiHelpers
import com.bumptech.glide.BindingHelpers
import com.belmevex.heyjapan.R
import vocab.notebook.CacheManager
import vocab.notebook.EndAction
import vocab.notebook.GameFlashReading
import vocab.notebook.MedalType
import vocab.notebook.PlainAction
import vocab.notebook.Plural
import vocab.notebook.TopBarSkin
import vocab.notebook.BelmeRiaGameEndButtons
import vocab.notebook.BelmeRiaStyles.defaultCardStyle
import vocab.notebook.BelmeRiaStyles.footerCardStyle
import vocab.notebook.BelmeRiaStyles.plainRowStyle
import vocab.notebook.BelmeRiaStyles.primaryCardStyle
import vocab.notebook.BelmeRiaStyles.resolveText
import vocab.notebook.BelmeRiaStyles.selectedTabStyle
import vocab.notebook.BelmeRiaStyles.sentinelSizeD
import belmeria.SummaryResult
import syrevel.PraiseTier
import java.util.Locale

/**
 * Result sheet shown at the end of a vocab notebook game: title, praise
 * line, time, correct-count row, medal icon and the end buttons. The
 * endless skin has its own layout, styling and icon set.
 */
internal class GameResultSheet(
    context: ComponentContextWrapper,
    skin: TopBarSkin,
    end: SummaryResult,
    onPrimary: () -> Unit,
    onSecondary: () -> Unit,
    onTertiary: () -> Unit,
    onDismiss: () -> Unit,
) : ZoomDialog2(
    context,
    skin,
    tag = "vocab_notebook_game_result",
    onDismiss = onDismiss,
) {
    /**
     * Looked up once and shared by init and setContentVisible, so contentView must already exist
     * when fields are initialized.
     */
    private val titleView = contentView.findViewById<TextView>(R.id.resultTitle)

    init {
        val count = end.summary.correctCount
        val attempted = end.summary.wordCount
        val tier = end.summary.praiseTier
        // A null tier gives a null title id, which hides the title-count view below rather than
        // leaving stale text.
        val title: Int? = when (tier) {
            null -> null
            PraiseTier.TOP -> R.string.belmeria_result_title_top
            PraiseTier.MID -> R.string.belmeria_result_title_mid
            PraiseTier.LOW -> R.string.belmeria_result_title_bottom
        }
        // With no tier there is no praise line. With zero or fewer correct answers a fixed "none
        // correct" line is shown. Otherwise the plural form is picked by the correct count.
        val label: GameFlashReading? = when {
            tier == null -> null
            count <= 0 -> PlainAction(R.string.belmeria_result_none_correct, emptyList<Any>())
            else -> Plural(R.plurals.belmeria_correct_count, count, BindingHelpers.singletonList<Int>(count))
        }
        // Negative durations are clamped to zero before formatting, so the time text never shows a
        // minus sign.
        val millis = end.summary.durationMs.takeIf { it >= 0L } ?: 0L
        // Integer division drops the sub-second part: 125999 ms becomes 125 s, which formats as
        // "2:05s", and -5 ms becomes "0:00s".
        val totalSeconds = millis / 1000L
        // Locale.US fixes the digit format regardless of the device locale; %02d zero-pads the
        // seconds so 65 s reads "1:05s".
        val timeText = "%d:%02ds".format(Locale.US, totalSeconds / 60L, totalSeconds % 60L)

        val titleCount = contentView.findViewById<TextView>(R.id.resultTitleCount)
        // Visibility follows the title; setText runs only for a non-null id, so a hidden view is
        // never given a resource.
        titleCount.isVisible = title != null
        title?.let { titleCount.setText(it) }
        val labelView = contentView.findViewById<TextView>(R.id.resultReason)
        labelView.isVisible = label != null
        // A null label sets the text to null as well as hiding the view.
        labelView.text = label?.let { it.resolveText(context.resources) }
        contentView.findViewById<TextView>(R.id.resultTime).text = timeText
        when (skin) {
            TopBarSkin.ENDLESS -> {
                // Endless styling: the outer anchor gets the default card style and the inner
                // group a stroked rounded drawable whose radius comes from the
                // menu_text_size_small dimension.
                contentView.findViewById<View>(R.id.resultGroup2Anchor).background = defaultCardStyle(context)
                contentView.findViewById<View>(R.id.resultGroup2).background = BackgroundDrawable(
                    RoundCorners(context.resources.getDimension(R.dimen.menu_text_size_small)),
                    strokeColor = resolveThemeAttrData(R.attr.colorEndlessCardStroke, context),
                    strokeWidth = context.resources.getDimension(R.dimen.result_card_stroke_width),
                )
                titleView.background = plainRowStyle(context)
                // Shows correct out of attempted, sized and coloured with the endless-specific
                // dimension and text attribute.
                contentView.findViewById<TextView>(R.id.resultGroup2Title).text =
                    BindingHelpers.countOfTotalText(context, count, attempted, R.dimen.menu_size_b_value, R.attr.textColorEndlessCount)
                val icon2 = contentView.findViewById<ImageView>(R.id.resultIcon)
                // A missing praise tier falls back to the retry icon.
                val icon = resultIcons.getValue(
                    when (tier) {
                        null -> CacheManager.RETRY
                        PraiseTier.TOP -> CacheManager.GREAT
                        PraiseTier.MID -> CacheManager.GOOD
                        PraiseTier.LOW -> CacheManager.RETRY
                    },
                )
                // Every CacheManager value the tier can map to above has an entry in resultIcons,
                // so getValue does not throw here.
                icon2.setImageResource(icon.iconRes)
                icon2.contentDescription = context.getString(icon.descRes)
                // Only width and top margin are overridden for the endless icon; its height stays
                // as the layout sets it. The cast needs the icon's parent to give margin layout
                // params.
                val iconParams2 = icon2.layoutParams as ViewGroup.MarginLayoutParams
                iconParams2.width = context.resources.getDimensionPixelSize(icon.widthRes)
                iconParams2.topMargin = context.resources.getDimensionPixelSize(icon.topMarginRes)
                // Reassigning the mutated params is what makes the view pick up the new size and
                // margin.
                icon2.layoutParams = iconParams2
                contentView.findViewById<View>(R.id.resultGroup1Anchor).background = footerCardStyle(context)
                // The footer group gets a fill-only drawable built from sentinelSizeD, with no
                // stroke, unlike the group-2 card above.
                contentView.findViewById<View>(R.id.resultGroup1).background = BackgroundDrawable(
                    sentinelSizeD,
                    fillColor = resolveThemeAttrData(R.attr.colorEndlessFooterFill, context),
                )
            }
            // REPLAY, CONVEYOR and MEMORY share one layout and styling; only CONVEYOR differs in
            // icon set, gap and card placement.
            TopBarSkin.REPLAY, TopBarSkin.CONVEYOR, TopBarSkin.MEMORY -> {
                contentView.findViewById<View>(R.id.resultGroup2Anchor).background = primaryCardStyle(context)
                contentView.findViewById<View>(R.id.resultGroup2).background = BackgroundDrawable(
                    RoundCorners(context.resources.getDimension(R.dimen.menu_text_size_medium)),
                    strokeColor = resolveThemeAttrData(R.attr.colorResultCardStroke, context),
                    strokeWidth = context.resources.getDimension(R.dimen.result_card_stroke_width),
                )
                titleView.background = plainRowStyle(context)
                contentView.findViewById<TextView>(R.id.resultGroup2Title).text =
                    BindingHelpers.countOfTotalText(context, count, attempted, R.dimen.text_body, R.attr.textColorResultCount)
                // A missing tier and LOW both get the fist medal.
                val medal = when (tier) {
                    PraiseTier.TOP -> MedalType.TROPHY
                    PraiseTier.MID -> MedalType.THUMB
                    else -> MedalType.FIST
                }
                // REPLAY and MEMORY both use memoryIcons; only CONVEYOR has its own set.
                val icons = if (skin == TopBarSkin.CONVEYOR) conveyorIcons else memoryIcons
                val res = contentView.resources
                val iconSet = icons.getValue(medal)
                // The icon's top margin is measured back from this card gap.
                val gap = if (skin == TopBarSkin.CONVEYOR) R.dimen.result_spacing else R.dimen.menu_size_d
                val iconView = contentView.findViewById<ImageView>(R.id.resultIcon)
                iconView.setImageResource(iconSet.iconRes)
                // The description is chosen by medal, not from the icon set, so it is the same
                // text across the conveyor and memory sets.
                iconView.contentDescription = iconView.context.getString(when (medal) {
                    MedalType.TROPHY -> R.string.belmeria_result_icon_trophy
                    MedalType.THUMB -> R.string.belmeria_result_icon_thumb
                    MedalType.FIST -> R.string.belmeria_result_icon_fist
                })
                val iconParams = iconView.layoutParams as ViewGroup.MarginLayoutParams
                iconParams.width = res.getDimensionPixelSize(iconSet.widthRes)
                iconParams.height = res.getDimensionPixelSize(iconSet.heightRes)
                // The margin is the gap minus the icon's own offset and can go negative: for
                // example, a 24 px gap and an 8 px offset give 16 px, while a 30 px offset gives
                // -6 px, pulling the icon up past the card edge.
                iconParams.topMargin = res.getDimensionPixelSize(gap) -
                        res.getDimensionPixelSize(iconSet.topMarginRes)
                iconView.layoutParams = iconParams
                if (skin == TopBarSkin.CONVEYOR) {
                    // Conveyor: the card moves down to the gap and its
                    // frame gets side margins.
                    val card = contentView.findViewById<View>(R.id.resultGroup2Anchor)
                    val cardParams = card.layoutParams as ViewGroup.MarginLayoutParams
                    // The card's top margin equals the same gap the icon margin was measured from,
                    // keeping icon and card aligned.
                    cardParams.topMargin = res.getDimensionPixelSize(gap)
                    card.layoutParams = cardParams
                    // The frame is the card's direct parent; both casts need it to be a View with
                    // margin layout params.
                    val frame = card.parent as View
                    val frameParams = frame.layoutParams as ViewGroup.MarginLayoutParams
                    frameParams.marginStart = res.getDimensionPixelSize(R.dimen.menu_size_c)
                    // marginEnd copies marginStart so the frame is inset equally on both sides.
                    frameParams.marginEnd = frameParams.marginStart
                    frame.layoutParams = frameParams
                }
                contentView.findViewById<View>(R.id.resultGroup1Anchor).background = footerCardStyle(context)
                contentView.findViewById<View>(R.id.resultGroup1).background = selectedTabStyle(context)
            }
            TopBarSkin.SLASH, TopBarSkin.POLAROID, TopBarSkin.BLUEPRINT, TopBarSkin.WHACK -> throw NoWhenBranchMatchedException()
        }
        // MEMORY gets REPLAY and EXIT with a false flag; every other handled skin gets CONTINUE
        // and REPLAY with true. The holder passes the three callbacks in primary, secondary,
        // tertiary order.
        UiHelpers.bindEndButtons(
            contentView,
            if (skin == TopBarSkin.MEMORY) {
                BelmeRiaGameEndButtons(EndAction.REPLAY, EndAction.EXIT, false)
            } else {
                BelmeRiaGameEndButtons(EndAction.CONTINUE, EndAction.REPLAY, true)
            },
            TaggedHolder(onPrimary, onSecondary, onTertiary),
        )
        // Runs last, after every view is bound, so the dialog starts with the title hidden; on
        // endless this also shows the group-2 title instead of its alternate line.
        setContentVisible(false)
    }

    /**
     * Maps the skin to its layout; the branches must match init's, because init looks up view ids
     * that each layout has to provide.
     */
    override fun getLayoutId(skin: TopBarSkin) = when (skin) {
        TopBarSkin.ENDLESS -> R.layout.gametemplate_result_endless
        TopBarSkin.REPLAY, TopBarSkin.CONVEYOR, TopBarSkin.MEMORY -> R.layout.gametemplate_result_replay
        TopBarSkin.SLASH, TopBarSkin.POLAROID, TopBarSkin.BLUEPRINT, TopBarSkin.WHACK -> throw NoWhenBranchMatchedException()
    }

    // Shows or hides the title; on the endless skin it also swaps the
    // group-2 title for its alternate line.
    fun setContentVisible(visible: Boolean) {
        when (skin) {
            TopBarSkin.ENDLESS -> {
                titleView.isVisible = visible
                contentView.findViewById<View>(R.id.resultGroup2AltTitle).isVisible = visible
                // On endless exactly one of the alternate title and the group-2 title is visible
                // at a time, always the opposite of the main title's visibility.
                contentView.findViewById<View>(R.id.resultGroup2Title).isVisible = !visible
            }
            TopBarSkin.REPLAY, TopBarSkin.CONVEYOR, TopBarSkin.MEMORY -> {
                titleView.isVisible = visible
            }
            TopBarSkin.SLASH, TopBarSkin.POLAROID, TopBarSkin.BLUEPRINT, TopBarSkin.WHACK -> throw NoWhenBranchMatchedException()
        }
    }

    /**
     * Each map covers every key the init code looks up, so its getValue calls find an entry.
     * ActionIconSet is read as icon, description, width and top margin; MedalIconSet as icon,
     * width, height and top margin.
     */
    companion object {
        // Praise-level icons for the endless skin.
        private val resultIcons = mapOf(
            CacheManager.GREAT to ActionIconSet(
                R.drawable.gametemplate_n4_grooveon, R.string.belmeria_result_icon_great,
                R.dimen.result_result_icon_width, R.dimen.texthire_normal,
            ),
            CacheManager.GOOD to ActionIconSet(
                R.drawable.gametemplate_n5_great, R.string.belmeria_result_icon_good,
                R.dimen.result_result_icon_good_width, R.dimen.texthire_medium,
            ),
            CacheManager.RETRY to ActionIconSet(
                R.drawable.gametemplate_selfie_stick_solid, R.string.belmeria_result_icon_retry,
                R.dimen.result_result_icon_wave_width, R.dimen.texthire_strong,
            ),
        )

        // Medal icons for the non-conveyor skins.
        private val memoryIcons = mapOf(
            MedalType.TROPHY to MedalIconSet(
                R.drawable.gametemplate_dollar, R.dimen.menu_size_b_icon,
                R.dimen.menu_size_b_icon, R.dimen.menu_size_d,
            ),
            MedalType.THUMB to MedalIconSet(
                R.drawable.gametemplate_drone_thin, R.dimen.menu_size_c_icon,
                R.dimen.menu_size_c_icon, R.dimen.menu_title_size_small,
            ),
            MedalType.FIST to MedalIconSet(
                R.drawable.gametemplate_drone_bulk, R.dimen.texthire_extra_small,
                R.dimen.texthire_text_input_small, R.dimen.menu_size_d_multiplied_by_3,
            ),
        )

        // Medal icons for the conveyor skin.
        private val conveyorIcons = mapOf(
            MedalType.TROPHY to MedalIconSet(
                R.drawable.gametemplate_eye_ball, R.dimen.border_icon_height_default,
                R.dimen.border_icon_height_default, R.dimen.result_spacing,
            ),
            MedalType.THUMB to MedalIconSet(
                R.drawable.gametemplate_grain_storage, R.dimen.border_icon_height_small,
                R.dimen.border_icon_height_small, R.dimen.menu_margin_default,
            ),
            MedalType.FIST to MedalIconSet(
                R.drawable.gametemplate_waterdrop_line, R.dimen.menu_reason_margin,
                R.dimen.menu_reason_margin, R.dimen.min_overlay_height,
            ),
        )
    }
}
