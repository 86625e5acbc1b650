/*
 * Static helpers grouped in a companion object cover three jobs: building layered rounded card
 * backgrounds from theme attributes, showing the upgrade and gift bottom sheets through a
 * FragmentManager, and small mapping utilities for study modes, word groups, dialog buttons and
 * instruction lists. The background helpers build on one another: createStrokedBackground makes
 * the gradient front face, and the layered builders stack it or a plain rounded face over a solid
 * base layer whose bottom strip stays visible. Both sheet launchers check the FragmentManager's
 * saved state and look for an existing fragment by its tag before showing. The launchers pass all
 * their settings through the fragment's arguments Bundle. The remaining helpers are pure mappings
 * apart from the analytics calls.
 */
package com.bumptech.glide

import com.belmevex.heyjapan.R
import app.collector.PaywallAnalytics
import android.content.Context
import android.graphics.drawable.GradientDrawable
import android.graphics.drawable.LayerDrawable
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.annotation.AttrRes
import androidx.core.os.bundleOf
import androidx.fragment.app.FragmentManager
import app.dialog.BackgroundDrawable
import billing.FrameTier
import ecosystem.gift.GiftPayload
import app.coroutine2.EcosystemGiftSheetDialog
import app.iap.IapUpgradeBottomSheet
import app.instruction.ui.InstructionWritingItemUiModel
import app.instruction.ui.ItemType
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.withContext
import localization.ModePickerArg
import vocab.notebook.GameNoticeCopy
import vocab.notebook.TopBarSkin
import vocab.notebook.BelmeRiaStyles
import app.auth3.RecheckDebugInfo
import app.enums.compat.SaleRepositoryImpl
import app.promo2.SaleConfigStore
import app.util5.AppUtils
import syrevel.ModeTile
import syrevel.SessionType
import syrevel.SourceType
import syrevel.StudyMode
import syrevel.WordGroup
import vocabrules.TileRules
import voucher2.RedeemDebugInfo
import java.lang.reflect.Field
import java.lang.reflect.Method
import java.util.concurrent.RejectedExecutionException
import kotlin.coroutines.coroutineContext
import kotlin.math.roundToInt

abstract class UiHelpers2 {

    // (The dots indicator's pager attacher role (attach, createPager, findAdapter, observeAdapter:
    // com.tbuonomo.viewpagerdotsindicator's BaseDotsIndicator.Attacher) stood here: library code R8 merged
    // in, no app caller.)

    companion object {

        /**
         * setLayerInset receives the left, top and right slots as zero insets, so only the bottom
         * inset shifts the upper layer, leaving the lower layer visible as a strip along the
         * bottom edge.
         */
        const val DP_LEFT_SLOT = 0
        const val DP_TOP_SLOT = 0
        const val DP_RIGHT_SLOT = 0
        const val DP_BOTTOM_SLOT = 0
        const val NO_FLAGS = 0
        const val NO_INDEX = 0
        const val NO_OFFSET = 0

        @JvmField
        var menuKeyChecked = false

        @JvmField
        var onMenuKeyEventMethod: Method? = null

        @JvmField
        var dialogKeyListenerChecked = false

        @JvmField
        var dialogKeyListenerField: Field? = null

        @Volatile
        @JvmField
        var useAppCompatResources = true

        @JvmStatic
        fun setRoundedStrokeBackground(
            view: View,
            fillColorAttr: Int,
            baseColorAttr: Int,
            cornerRadiusPx: Float,
            bottomDepthPx: Int,
            strokeColorAttr: Int?,
            strokeWidthPx: Int,
        ) {
            val context = view.context
            // The stroke, if any, goes on the upper layer only, so the bottom strip of the base
            // layer shows without an outline.
            val stroked = createLayeredRoundedDrawable(
                context,
                fillColorAttr,
                baseColorAttr,
                cornerRadiusPx,
                bottomDepthPx,
                strokeColorAttr,
                strokeWidthPx
            )
            view.background = stroked
            // Clipping to the outline keeps the view's drawing inside the rounded shape that the
            // background reports, instead of the square view bounds.
            view.clipToOutline = true
        }

        @JvmStatic
        fun setDoubleCardBackground(view: View) {
            val context = view.context
            val resources = context.resources

            val cornerRadius = resources.getDimension(R.dimen.cornerRadius_0e87)
            val backDepth = resources.getDimensionPixelSize(R.dimen.back_depth)

            // The back layer is a solid rounded fill with no stroke, and it shows only along the
            // bottom edge under the front layer.
            val backLayer = GradientDrawable().apply {
                this.cornerRadius = cornerRadius
                setColor(AppUtils.resolveThemeAttrData(2130968768, context))
            }

            val frontLayer = createStrokedBackground(resources.getDimensionPixelSize(R.dimen.front_layer), context)

            // Index 0 is the back layer and index 1 the front layer, so the inset call below moves
            // the front layer; with backDepth of 6 px on a 100 px view, the front covers the top
            // 94 px and the back color fills the last 6 px.
            val layers = LayerDrawable(arrayOf(backLayer, frontLayer))
            layers.setLayerInset(
                1,
                DP_LEFT_SLOT,
                DP_TOP_SLOT,
                DP_RIGHT_SLOT,
                backDepth
            )
            view.background = layers

        }

        @JvmStatic
        fun createLayeredRoundedDrawable(
            context: Context,
            @AttrRes overlayColorAttr: Int,
            @AttrRes baseColorAttr: Int,
            cornerRadiusPx: Float,
            bottomInsetPx: Int,
            @AttrRes strokeColorAttr: Int?,
            strokeWidthPx: Int,
        ): LayerDrawable {
            // The layers share one corner radius, so the base peeks out below the overlay's bottom
            // edge and nowhere else.
            val baseLayer = GradientDrawable().apply {
                this.cornerRadius = cornerRadiusPx
                setColor(AppUtils.resolveThemeAttrData(baseColorAttr, context))
            }

            val overlayLayer = GradientDrawable().apply {
                this.cornerRadius = cornerRadiusPx
                setColor(AppUtils.resolveThemeAttrData(overlayColorAttr, context))
                // The stroke needs both a colour attribute and a positive width, so a null
                // attribute or a width of 0 yields an unstroked overlay.
                if (strokeColorAttr != null && strokeWidthPx > 0) {
                    setStroke(
                        strokeWidthPx,
                        AppUtils.resolveThemeAttrData(strokeColorAttr, context)
                    )
                }
            }

            // The overlay is layer 1, so bottomInsetPx sets how much of the base shows beneath it.
            return LayerDrawable(arrayOf(baseLayer, overlayLayer)).apply {
                setLayerInset(
                    1,
                    DP_LEFT_SLOT,
                    DP_TOP_SLOT,
                    DP_RIGHT_SLOT,
                    bottomInsetPx
                )
            }
        }

        @JvmStatic
        fun setCardBackground(view: View) {
            // The dimension becomes the stroke width of a single-layer gradient card, with no base
            // layer under it.
            view.background = createStrokedBackground(
                width = view.resources.getDimensionPixelSize(2131169425),
                context = view.context
            )
        }

        @JvmStatic
        fun createStrokedBackground(width: Int, context: Context): GradientDrawable {
            // TL_BR runs the gradient diagonally from the first colour at the top-left corner to
            // the second at the bottom-right.
            return GradientDrawable(
                GradientDrawable.Orientation.TL_BR,
                intArrayOf(
                    AppUtils.resolveThemeAttrData(2130970791, context),
                    AppUtils.resolveThemeAttrData(2130970790, context),
                )
            ).apply {
                cornerRadius = context.resources.getDimension(R.dimen.cornerRadius_0e87)
                setStroke(
                    width,
                    AppUtils.resolveThemeAttrData(2130968770, context)
                )
            }
        }

        @JvmStatic
        fun px(value: Int, context: Context): Int {
            // The value is divided by the density, which converts pixels to density-independent
            // units: 48 at density 3.0 gives 16, and 5 at density 2.0 gives 2.5, which roundToInt
            // rounds up to 3.
            val density = context.resources.displayMetrics.density
            // A density of 0 returns 0 so that the division never produces NaN or infinity;
            // roundToInt would throw on NaN.
            return if (density == 0f) 0 else (value.toFloat() / density).roundToInt()
        }

        @JvmStatic
        fun showUpgradeSheet(fm: FragmentManager, initialPlan: FrameTier, analyticsSource: String) {
            // Only the plan and source are forwarded; every other option falls back to its
            // default, and the Boolean result is dropped.
            showIapUpgradeSheet(fm, initialPlan, analyticsSource = analyticsSource)
        }

        @JvmStatic
        fun showIapUpgradeSheet(
            fm: FragmentManager,
            initialPlan: FrameTier = FrameTier.PREMIUM,
            onDismiss: (() -> Unit)? = null,
            analyticsSource: String = "unknown",
            affCode: String? = null,
            debugVoucherCode: String? = null,
            debugVoucherApply: Boolean = true,
            debugRedeemStep: RedeemDebugInfo? = null,
            debugRedeemSelect: String? = null,
            debugRedeemRecheck: RecheckDebugInfo? = null,
            autoCheckoutSku: String? = null,
            debugInitialTab: FrameTier? = null,
        ): Boolean {
            // Bail if the state is already saved or the sheet is already showing
            if (fm.isStateSaved) return false
            // The tag checked here must match the one passed to show below, or a second sheet
            // could stack on the first.
            if (fm.findFragmentByTag("IapUpgradeBottomSheet") != null) return false

            // Remember when the upgrade dialog was last shown
            val repository = SaleRepositoryImpl.instance
            if (repository != null) {
                // The sale store is the repository's local data source (SaleNotificationViewModel
                // reads the timestamp back from the same preferences).
                val store = repository.localDataSource as SaleConfigStore
                val currentTimeMillis = System.currentTimeMillis()
                // The timestamp is written before the sheet is built, so it is recorded even when
                // the repository exists but showing the sheet later fails.
                store.preferencesHelper.putValue(currentTimeMillis, "sale_viewed_upgrade_dialog_timestamp")
            }
            val sheet = IapUpgradeBottomSheet()
            sheet.onDismissCallback = onDismiss
            // The purchase callback is explicitly cleared; a caller can only observe the sheet
            // through onDismiss.
            sheet.onPurchaseCallback = null
            // Enums go in by name and the debug info objects by their key, so the bundle holds
            // only strings and one boolean; optional values that are null are stored as null
            // entries rather than left out.
            sheet.arguments = Bundle().apply {
                putString("initial_plan", initialPlan.name)
                putString("analytics_source", analyticsSource)
                putString("aff_code", affCode)
                putString("debug_voucher_code", debugVoucherCode)
                putBoolean("debug_voucher_apply", debugVoucherApply)
                putString("debug_redeem_step", debugRedeemStep?.key)
                putString("debug_redeem_select", debugRedeemSelect)
                putString("debug_redeem_recheck", debugRedeemRecheck?.key)
                putString("auto_checkout_sku", autoCheckoutSku)
                putString("debug_initial_tab", debugInitialTab?.name)
            }
            sheet.show(fm, "IapUpgradeBottomSheet")
            return true
        }

        @JvmStatic
        fun PaywallAnalytics.logGameHintEvent(mode: StudyMode, muted: Boolean) {
            // The study mode is logged by its key rather than its enum name, next to the raw mute
            // flag.
            trackEvent(
                "vnb_game_hint",
                mapOf(
                    "mode" to mode.key,
                    "muted" to muted
                )
            )
        }

        @JvmStatic
        fun PaywallAnalytics.logGameResultAction(mode: StudyMode, action: String?) {
            // action is nullable and goes into the parameter map as null when absent.
            trackEvent(
                "vnb_game_result_action",
                mapOf(
                    "mode" to mode.key,
                    "action" to action
                )
            )
        }

        /**
         * The default applies only through getValue; plain get or indexing on the returned map
         * still yields null for missing keys.
         */
        @JvmStatic
        fun <K, V> withDefaultValue(map: LinkedHashMap<K, V>, defaultValue: (K) -> V): Map<K, V> =
            map.withDefault(defaultValue)

        @JvmStatic
        fun bindDialogButtons(
            content: View,
            skin: TopBarSkin,
            text: GameNoticeCopy,
            cancel: Pair<Int, () -> Unit>,
            confirm: Pair<Int, () -> Unit>
        ) {
            // In each pair, first is a string resource for the button text and second is its click
            // action.
            val cancelText = cancel.first
            val confirmText = confirm.first

            val context = content.context

            // Each findViewById result is used without a null check, so the content view must
            // contain every one of these ids.
            val title = content.findViewById<TextView>(R.id.title_0f43)
            val message = content.findViewById<TextView>(R.id.message_0f40)
            val actionsCard = content.findViewById<View>(R.id.top_margin)

            title.setText(text.titleRes)
            message.text = BelmeRiaStyles.resolve(text.body, context.resources)

            // Cancel is bound to primary_view and confirm to secondary_view, whatever order they
            // appear in on screen.
            val btnCancel = content.findViewById<TextView>(R.id.primary_view)
            val btnConfirm = content.findViewById<TextView>(R.id.secondary_view)

            // The branches depend on declaration order, so reordering the skin enum's entries
            // changes which style each skin gets; ordinals 0 and 1 share the first style and 2 and
            // 3 the second.
            when (skin.ordinal) {
                // In this style the actions card is the primary card and confirm uses the
                // selected-tab look.
                0, 1 -> {
                    actionsCard.background = BelmeRiaStyles.primaryCardStyle(context)

                    btnCancel.apply {
                        background = BelmeRiaStyles.defaultCardStyle(context)
                        setText(cancelText)
                        setOnClickListener { cancel.second() }
                    }

                    btnConfirm.apply {
                        background = BelmeRiaStyles.selectedTabStyle(context)
                        setText(confirmText)
                        setOnClickListener { confirm.second() }
                    }
                }

                // In this style the cancel button keeps the default card, while the actions card
                // turns subtle and confirm takes a flat background coloured from a theme
                // attribute.
                2, 3 -> {
                    actionsCard.background = BelmeRiaStyles.subtleCardStyle(context)

                    btnCancel.apply {
                        background = BelmeRiaStyles.defaultCardStyle(context)
                        setText(cancelText)
                        setOnClickListener { cancel.second() }
                    }

                    btnConfirm.apply {
                        background = BackgroundDrawable(
                            BelmeRiaStyles.sentinelSizeD,
                            AppUtils.resolveThemeAttrData(2130970898, context)
                        )
                        setText(confirmText)
                        setOnClickListener { confirm.second() }
                    }
                }

                else -> throw NoWhenBranchMatchedException()
            }

        }

        @JvmStatic
        fun buildHeaderAndContentItems(
            context: Context,
            instructionTitle: Int,
            vararg keys: Int
        ): List<InstructionWritingItemUiModel> {
            // The header always comes first with index 0 and the contents follow from 1 in vararg
            // order: a title and two keys give Header 0, Content 1 and Content 2, and no keys give
            // only the header.
            return buildList {
                add(
                    InstructionWritingItemUiModel(
                        ItemType.Header,
                        context.getString(instructionTitle),
                        0
                    )
                )

                keys.forEachIndexed { index, key ->
                    add(
                        InstructionWritingItemUiModel(
                            ItemType.Content,
                            context.getString(key),
                            index + 1
                        )
                    )
                }
            }
        }

        // (Room's withTransaction role (runInTransaction: join the open transaction or run on the
        // transaction executor) stood here: library code R8 merged in, no app caller.)

        // (androidx.core's unhandled key-event dispatch compat, the privacy-sandbox TopicsManager factory and
        // appcompat's themed drawable loading (getDrawableCompat, loadDrawableWithTheme) stood here: library
        // code R8 merged in, no app caller.)

        // (getIconResId, getBackgroundResId and FeedbackType.getTintResId stood here: the icon attribute,
        // background and tint drawables of six feedback kinds of another version; FeedbackType is absent
        // from the tree and nothing calls them.)

        /**
         * Returns `true` unless this byte is a UTF-8 continuation byte (0x80..0xBF).
         */
        @JvmStatic
        fun Byte.isNotUtf8ContinuationByte(): Boolean = this > -65

        /**
         * Finds the next higher-level mode of the same lane that passes [isAllowed]
         * and has an available tile in [tiles].
         */
        @JvmStatic
        fun findNextMode(current: StudyMode, tiles: List<ModeTile>, isAllowed: (StudyMode) -> Boolean): StudyMode? {
            // Candidates are sorted by level, so the closest higher level wins, and a stable sort
            // keeps declaration order on ties. For example, from level 1 with lane modes at levels
            // 2 and 3, a disallowed level 2 leads to level 3 if it has an available tile; with no
            // match the result is null.
            return StudyMode.entries
                .filter { it.lane == current.lane && it.level > current.level }
                .sortedWith(compareBy<StudyMode> { it.level })
                .firstOrNull { mode ->
                    isAllowed(mode) && tiles.any { tile -> tile.mode == mode && TileRules.isAvailable(tile) }
                }
        }

        @JvmStatic
        fun WordGroup?.toFilterSpec(): ModePickerArg {
            // Only FORGETTING, FAVORITES and COMPLETED narrow the source; FAVORITES maps to the
            // unscheduled source, and null maps to ALL.
            val source = when (this) {
                null -> SourceType.ALL
                WordGroup.FORGETTING -> SourceType.FORGETTING
                WordGroup.FAVORITES -> SourceType.UNSCHEDULED
                WordGroup.COMPLETED -> SourceType.COMPLETED
                WordGroup.LEARN_SOON, WordGroup.THIS_MONTH_REVIEW -> SourceType.ALL
                // The other groups of the merged WordGroup have no source of their own either.
                else -> SourceType.ALL
            }
            // Every group yields a practice session, and the last two arguments are always null.
            return ModePickerArg(SessionType.PRACTICE, source, null, null)
        }

        @JvmStatic
        fun showEcosystemGiftSheet(
            manager: FragmentManager,
            payload: GiftPayload,
            source: String?,
            callback: (() -> Unit)?
        ) {
            // Unlike the guarded variant below, this call checks neither saved state nor an
            // existing sheet, so callers must do that first.
            val dialog = EcosystemGiftSheetDialog()
            // Benefits travel as an array of enum names, and the tier likewise goes in by name.
            val benefits = payload.benefits.map { it.name }.toTypedArray()
            // Codes are keyed by app key. When two codes share a key, the later one overwrites
            // the earlier one in the Bundle.
            val codes = payload.codes.map { it.app.key to it.code }.toTypedArray()
            dialog.arguments = bundleOf(
                "tier" to payload.tier.name,
                "is_lifetime" to payload.isLifetime,
                "benefits" to benefits,
                "codes" to bundleOf(*codes),
                "source" to source,
            )
            dialog.dismissCallback = callback
            dialog.show(manager, "EcosystemGiftSheetDialog")
        }

        @JvmStatic
        fun showEcosystemGiftSheetIfAllowed(fm: FragmentManager, payloadProvider: () -> GiftPayload?): Boolean {
            // The provider is invoked only after both checks pass, so no payload is built when the
            // sheet cannot be shown.
            if (!fm.isStateSaved && fm.findFragmentByTag("EcosystemGiftSheetDialog") == null) {
                // A null payload returns false without showing anything; otherwise the sheet opens
                // with source "paywall" and no dismiss callback.
                val payload = payloadProvider() ?: return false
                showEcosystemGiftSheet(fm, payload, "paywall", null)
                return true
            }
            return false
        }
    }
}
