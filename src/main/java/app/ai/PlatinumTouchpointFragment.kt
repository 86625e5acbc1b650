/*
 * Builds a scrolling debug gallery by appending views, in a fixed order, to the binding's
 * secondaryView LinearLayout, all within onViewCreated. Small helpers wrap the LayoutParams and
 * margin setup that repeats across sections. The companion's addColorRow inflates token rows
 * straight into the same list. The sections run from card specs, price boxes, the sparkle icon and
 * theme color tokens to cards and footers filled with app-language text. The binding exists only
 * between onCreateView and onDestroyView, so every view-building step depends on running inside
 * that window.
 */
package app.ai

import com.belmevex.heyjapan.R
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.Drawable
import android.graphics.drawable.GradientDrawable
import android.os.Bundle
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.annotation.DimenRes
import androidx.fragment.app.Fragment
import app.card.CardUiMapper
import app.card.PlatinumTouchpointAiCardUi
import app.command.CardType
import app.command.PlatinumOffer
import app.drawing.CardSpec
import app.drawing.IconStyle
import app.drawing.PillStyle
import app.drawing.RowStyle
import app.drawing.ShadowDrawable
import androidx.core.graphics.ColorUtils as ColorHelper
import app.coroutine6.CopyKey
import app.coroutine6.PriceCopy
import app.ui.binding.ColorTokenRowBinding
import app.ui.binding.TouchpointButtonRowBinding as ItemLayoutBinding
import app.ui.binding.TouchpointPronFooterBinding as MultiLayoutBinding2
import app.ui.binding.FragmentPlatinumTouchpointTokensBinding
import app.util5.AppUtils
import app.blackfriday.PlanTier
import com.belmevex.heyjapan.clean_architecture.core.ui.texts.LineHeightTextView
import com.belmevex.heyjapan.clean_architecture.feature.platinum_touchpoint.presentation.ui.PlatinumPriceBoxView
import com.belmevex.heyjapan.clean_architecture.feature.platinum_touchpoint.presentation.ui.PlatinumTouchpointCardView

// Debug screen that renders the platinum touchpoint components and theme tokens.
class PlatinumTouchpointFragment : Fragment() {

    /**
     * Non-null only between onCreateView and onDestroyView; clearing it keeps the fragment from
     * holding the destroyed view tree, and onViewCreated relies on it being set.
     */
    private var binding: FragmentPlatinumTouchpointTokensBinding? = null

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // attachToParent is false because the fragment manager adds the returned root to the
        // container itself.
        val binding = FragmentPlatinumTouchpointTokensBinding.inflate(inflater, container, false)
        this.binding = binding
        return binding.root
    }

    override fun onDestroyView() {
        binding = null
        super.onDestroyView()
    }

    /**
     * Adds a full-width heading whose text style and color come from resource and theme-attribute
     * ids, separated from the previous view by the gap_signed top margin.
     */
    private fun addSectionTitle(c: LinearLayout, text: String) {
        val ctx = requireContext()
        c.addView(
            LineHeightTextView(ctx, null).apply {
                setTextStyle(2132018208)
                setTextColor(AppUtils.resolveThemeAttrData((2130969141), context))
                setText(text)
            },
            LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
            ).apply { topMargin = getDimenPx((R.dimen.gap_signed)) },
        )
    }

    /**
     * getDimensionPixelSize rounds the dimension to whole pixels, with a minimum of one pixel for
     * a non-zero value.
     */
    private fun getDimenPx(@DimenRes resId: Int): Int =
        resources.getDimensionPixelSize(resId)

    /** Moves the view into the list, full width with the given side margins. */
    private fun addViewWithMargins(c: LinearLayout, v: View, marginPx: Int) {
        (v.parent as? ViewGroup)?.removeView(v)
        // A view may have only one parent, and addView throws IllegalStateException otherwise; the
        // removal just above lets a child taken from an inflated binding be re-parented into c.
        c.addView(
            v,
            LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
            ).apply {
                topMargin = getDimenPx((2131168115))
                marginStart = marginPx
                marginEnd = marginPx
            },
        )
    }

    /**
     * Creates a card, lets the caller's function configure it from the spec, then adds it at a
     * fixed width equal to one dimension plus twice another. For example, 300 px plus 2 × 16 px
     * gives a 332 px wide card, with height wrapping its content.
     */
    private fun addCardView(
        c: LinearLayout,
        spec: CardSpec,
        apply: (PlatinumTouchpointCardView, CardSpec) -> Unit,
    ) {
        val ctx = requireContext()
        val card = PlatinumTouchpointCardView(ctx, null)
        // Configuration runs before addView, so the card is fully set up when it is attached.
        apply(card, spec)
        c.addView(
            card,
            LinearLayout.LayoutParams(
                getDimenPx((2131168111)) + 2 * getDimenPx((2131168097)),
                ViewGroup.LayoutParams.WRAP_CONTENT
            ).apply { topMargin = getDimenPx((2131168115)) },
        )
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // checkNotNull throws IllegalStateException if the binding is null; onCreateView has
        // already set it by the time this runs.
        val c = checkNotNull(binding).secondaryView

        addSectionTitle(c, "00-tokens · component + token")

        // Card layouts: ROW, ROW_ACTIONS, STACK and image 48 + pill.
        addSectionTitle(c, "Thẻ — ROW · ROW_ACTIONS · STACK · ảnh 48 + PILL")
        // The function reference takes the card as receiver and the spec as argument, matching the
        // (card, spec) shape that addCardView expects.
        addCardView(
            c,
            CardSpec(RowStyle.ROW, IconStyle.ICON_CIRCLE_36, PillStyle.ARROW_24),
            PlatinumTouchpointCardView::apply
        )
        addCardView(
            c,
            CardSpec(RowStyle.ROW_ACTIONS, IconStyle.ICON_CIRCLE_36),
            PlatinumTouchpointCardView::apply
        )
        addCardView(
            c,
            CardSpec(RowStyle.ROW_ACTIONS, IconStyle.ICON_CIRCLE_36),
            PlatinumTouchpointCardView::apply
        )
        // Only isFeatured is named here; the icon and pill arguments keep their defaults.
        addCardView(
            c,
            CardSpec(RowStyle.STACK, isFeatured = true),
            PlatinumTouchpointCardView::apply
        )
        addCardView(
            c,
            CardSpec(RowStyle.ROW, IconStyle.IMAGE_48, PillStyle.PILL, true),
            PlatinumTouchpointCardView::apply
        )

        // Price box: regular price, sale price and missing price.
        addSectionTitle(c, "Khung giá — 09 A thường · 09 B sale · 09 C lỗi giá")
        for (offer in listOf(
            PlatinumOffer(
                tier = PlanTier.PREMIUM,
                priceText = "629.000đ",
                originalPriceText = null,
                discountPercent = null,
                ownerKey = "guest"
            ),
            PlatinumOffer(
                tier = PlanTier.PREMIUM,
                priceText = "440.000đ",
                originalPriceText = "629.000đ",
                discountPercent = 30,
                ownerKey = "guest"
            ),
            PlatinumOffer(
                tier = PlanTier.PREMIUM,
                priceText = null,
                originalPriceText = null,
                discountPercent = null,
                ownerKey = "guest"
            ),
        )) {
            val ctx = requireContext()
            c.addView(
                PlatinumPriceBoxView(ctx, null).apply {
                    // The labels change with each offer, while priceBoxLines is the same shared
                    // sample for all three boxes.
                    bind(
                        com.bumptech.glide.UiHelpers.priceBoxLabels(
                            offer
                        ),
                        TouchpointSamples.priceBoxLines
                    )
                },
                LinearLayout.LayoutParams(
                    getDimenPx((2131168112)),
                    ViewGroup.LayoutParams.WRAP_CONTENT
                ).apply { topMargin = getDimenPx((2131168115)) },
            )
        }

        // Sparkle icon in both sizes.
        addSectionTitle(c, "Icon sparkle 20 / 36")
        // This context is reused by every section below.
        val ctx = requireContext()
        c.addView(
            LinearLayout(ctx).apply {
                orientation = LinearLayout.HORIZONTAL
                // Each of the two dimension ids yields a square ImageView of that size, followed
                // by a gap_signed end margin, laid out side by side in a horizontal row.
                for (size in listOf((2131168105), (2131168095))) {
                    addView(
                        ImageView(ctx).apply { setImageResource((2131231672)) },
                        LinearLayout.LayoutParams(
                            getDimenPx(size),
                            getDimenPx(size)
                        ).apply { marginEnd = getDimenPx((R.dimen.gap_signed)) },
                    )
                }
            },
            LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
            ).apply { topMargin = getDimenPx((2131168119)) },
        )

        // Theme color tokens, shown as #AARRGGBB with a swatch.
        addSectionTitle(c, "Attr platinum_touchpoint_*")
        val inflater = LayoutInflater.from(ctx)
        val gradientStart = AppUtils.resolveThemeAttrData(
            (R.attr.color_start),
            ctx
        )
        val gradientEnd = AppUtils.resolveThemeAttrData(
            (R.attr.color_end),
            ctx
        )
        // The swatch for the gradient row runs from bottom-left to top-right between the two
        // resolved theme colors and has rounded corners.
        val gradient = GradientDrawable(
            GradientDrawable.Orientation.BL_TR,
            intArrayOf(gradientStart, gradientEnd)
        )
            .apply { cornerRadius = resources.getDimension((2131168102)) }
        // COLOR_TOKENS yields one row per entry, in list order. "#%08X" prints the color's full 32
        // bits, so an opaque color 0xFF112233 shows as #FF112233, alpha included.
        for ((name, attrId) in COLOR_TOKENS) {
            val color = AppUtils.resolveThemeAttrData(attrId, ctx)
            addColorRow(
                inflater,
                c,
                name,
                "#%08X".format(color),
                ColorDrawable(color)
            )
        }
        // The gradient row has no single value to print, so its value text is empty.
        addColorRow(inflater, c, "grad_start → grad_end", "", gradient)
        // The popup dim attribute is a float alpha; it is shown as black at that alpha.
        val dimAlpha =
            TypedValue().apply {
                // The Boolean result is ignored. If the attribute does not resolve, data stays 0
                // and .float reads 0.0, which gives a fully transparent swatch.
                ctx.theme.resolveAttribute(
                    (2130970147),
                    this,
                    true
                )
            }.float
        // The alpha is truncated, not rounded: 0.5 × 255 = 127.5 becomes 127.
        // ColorUtils.setAlphaComponent throws IllegalArgumentException outside 0..255, so the dim
        // value must lie between 0 and 1.
        addColorRow(
            inflater = inflater,
            colorListView = c,
            name = "platinum_touchpoint_popup_dim",
            hex = dimAlpha.toString(),
            swatchBackground = ColorDrawable(
                ColorHelper.setAlphaComponent(
                    Color.BLACK,
                    (dimAlpha * 255).toInt()
                )
            )
        )

        // Cards with real texts in the app language, with and without a price copy.
        addSectionTitle(
            c,
            "P2 · chữ thật theo ngôn ngữ app — 04 thẻ · 05 bong bóng (rộng = màn − 2×16)"
        )
        // The same price copy is shared by both card types that receive one.
        val p2 =
            PriceCopy(
                CopyKey.PREMIUM_ONLY_MORE,
                "629.000đ"
            )
        // Yields four UI models in this order: PTC_P2 with p2, PTC_P2 without, PTC_P2_BUBBLE with
        // p2, PTC_P2_BUBBLE without.
        val rowForms = buildList {
            for (type in listOf(
                CardType.PTC_P2,
                CardType.PTC_P2_BUBBLE
            )) {
                for (drawable in listOf(
                    PlatinumTouchpointAiCardUi(
                        cardId = type,
                        priceCopy = p2
                    ),
                    PlatinumTouchpointAiCardUi(cardId = type, priceCopy = null),
                )) add(drawable)
            }
        }
        // Unlike addCardView, these cards get their spec, quantity label and label from
        // CardUiMapper and take the full list width.
        for (form in rowForms) {
            c.addView(
                PlatinumTouchpointCardView(ctx, null).apply {
                    val spec = CardUiMapper.cardSpecFor(form.cardId)
                    val quantity = CardUiMapper.getQuantityLabel(ctx, form)
                    val label = CardUiMapper.getCardLabel(ctx, form)
                    applySpec(spec, quantity, label)
                },
                LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT
                )
                    .apply { topMargin = getDimenPx((2131168115)) },
            )
        }

        // Button, header, question counts and pronunciation lock footers with real texts.
        addSectionTitle(
            c,
            "P3 · chữ thật theo ngôn ngữ app — 06 nút · 07 header · số câu · chân khoá (rộng như màn thật)"
        )
        val ctx3 = requireContext()
        val inf3 = LayoutInflater.from(ctx3)
        // The gap is negated, so a 16 px gap gives -16 px start and end margins, which widen the
        // footer views by that amount on each side.
        val gapSigned = -getDimenPx((R.dimen.gap_signed))
        // Only buttonRow is moved into c, and only after the icon background has been set on the
        // inflated binding.
        ItemLayoutBinding.inflate(inf3, c).run {
            // The shadow drawable takes its start, end and shadow colors from theme attributes and
            // its corner radius and inset from dimensions.
            icon.background = ShadowDrawable(
                startColor = AppUtils.resolveThemeAttrData(
                    (R.attr.color_start),
                    ctx3
                ),
                endColor = AppUtils.resolveThemeAttrData(
                    (R.attr.color_end),
                    ctx3
                ),
                shadowColor = AppUtils.resolveThemeAttrData(
                    (R.attr.bar_color),
                    ctx3
                ),
                cornerRadius = resources.getDimension((2131168225)),
                inset = resources.getDimension((2131168224))
            )
            // The row is made visible explicitly before it is placed in the list.
            buttonRow.visibility = View.VISIBLE
            addViewWithMargins((c), buttonRow, marginPx = 0)
        }
        MultiLayoutBinding2.inflate(inf3, c).run {
            info.setText((R.string.info))
            // The footer is placed with the negative margins, unlike the button row, which gets
            // none.
            addViewWithMargins((c), footer, gapSigned)
        }
        // Each sample count inflates a fresh binding and moves only its divider into c. The count
        // is used both to pick the plural form and as its format argument.
        for (total in TouchpointSamples.questionCounts) {
            MultiLayoutBinding2.inflate(inf3, c).run {
                divider.text = resources.getQuantityString((R.plurals.divider), total, total)
                addViewWithMargins((c), divider, marginPx = 0)
            }
        }
        // Three footers: five with a premium subline, one with a free subline, and five with no
        // price copy.
        for (sample in listOf(
            PronFooterSample(
                5,
                PriceCopy(CopyKey.PRON_SUBLINE_PREMIUM, "629.000đ")
            ),
            PronFooterSample(
                1,
                PriceCopy(CopyKey.PRON_SUBLINE_FREE, "629.000đ")
            ),
            PronFooterSample(5, null),
        )) {
            val rings = sample.rings
            val sub = sample.priceCopy
            MultiLayoutBinding2.inflate(inf3, c).run {
                // GONE rather than INVISIBLE, so the footer without a price copy reserves no space
                // for the subline.
                text.visibility =
                    if (sub != null) View.VISIBLE else View.GONE
                success.text = resources.getQuantityString((R.plurals.success), rings, rings)
                text.text = sub?.let {
                    ctx3.getString(
                        when (it.key.ordinal) {
                            0 -> 2131953747
                            1 -> 2131953757
                            2 -> 2131953756
                            3 -> 2131953772
                            4 -> 2131953771
                            else -> throw NoWhenBranchMatchedException()
                        },
                        it.price
                    )
                }
                // The content view is forced visible before being moved into the list with the
                // negative margins.
                content.visibility = View.VISIBLE
                addViewWithMargins((c), content, gapSigned)
            }
        }
    }

    /**
     * COLOR_TOKENS' order sets the order of the token rows. addColorRow is private to the
     * companion but callable from the fragment's own code.
     */
    companion object {
        /** Theme color attributes shown in the token section, by name. */
        val COLOR_TOKENS = listOf(
            "platinum_touchpoint_grad_start" to R.attr.color_start,
            "platinum_touchpoint_grad_end" to R.attr.color_end,
            "platinum_touchpoint_card_shadow" to 2130970141,
            "platinum_touchpoint_popup_shadow" to 2130970148,
            "platinum_touchpoint_pron_lock_shadow" to 2130970149,
        )

        /** Appends a row with the token name, its value and a swatch. */
        private fun addColorRow(
            inflater: LayoutInflater,
            colorListView: LinearLayout,
            name: String,
            hex: String,
            swatchBackground: Drawable,
        ) {
            // With attachToParent true, inflate itself appends the row's root to colorListView, so
            // no addView follows.
            val row = ColorTokenRowBinding.inflate(inflater, colorListView, true)
            row.swatch.background = swatchBackground
            row.tokenName.text = name
            row.tokenValue.text = hex
        }
    }
}
