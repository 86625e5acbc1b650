/*
 * Routes each value emitted by a Kotlin flow to screen-specific rendering or action code, choosing
 * the branch by the integer kind fixed at construction and casting both the target and the value
 * to the types that branch expects. One collector is built for one target and one kind, so a
 * mismatched pair is not caught when it is built: it throws a ClassCastException on the first
 * emission. Most branches are short: they push lists into adapters, adjust padding or forward to a
 * view model method. The mode picker branch is the largest and rebuilds a bottom sheet's layout,
 * tiles, start button, unlock banner and saved toast from one ModePickerState. Any kind without
 * its own branch falls through to the practice view model's tier handler.
 */
package app.collector

import com.belmevex.heyjapan.R
import belmeria.BelmeRiaDetailViewModel
import vocab.notebook.ui.ResultFragment
import app.dialog.SafeAreaInsets
import app.lesson.pronunciation2.PronunciationDetailViewModel
import android.content.res.ColorStateList
import android.graphics.drawable.Drawable
import android.graphics.drawable.GradientDrawable
import android.graphics.drawable.LayerDrawable
import android.text.TextUtils
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.PopupWindow
import android.widget.TextView
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.core.content.ContextCompat
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.viewModelScope
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBindings
import app.coroutine.state.Failure
import app.coroutine.state.IdleState
import app.coroutine.state.Success
import app.reminder.BelmeRiaTestDataBottomSheet
import app.reminder.BelmeRiaDevStateUiState
import app.reminder.DebugFormatter
import app.image.ThemeImageTarget
import app.dispatch9.HistoryFragment
import app.dispatch9.FilterFragment
import app.debug3.DebugLog
import app.dispatch9.LogFragment
import app.dispatch9.WordListFragment
import app.palette.ColorResolver
import app.events3.PracticeViewModel
import app.runtime.QuestionsPrepareTask
import app.tasks.ContentTask
import localization.LocalizedText
import localization.PluralText
import localization.RawText
import localization.ResourceText
import app.flow2.ThemeChooserState
import app.util5.AppUtils
import app.ui.binding.LessonItemBinding
import app.ui.binding.UnlockBannerBinding
import app.common.BaseDecoderUtils.Companion as Shadows
import util.setLineHeightPx
import app.toast.ToastType
import app.viewlisteners.CheckedChangeListener
import com.bumptech.glide.Glide
import com.belmevex.heyjapan.clean_architecture.core.ui.buttons.LinearButton
import com.belmevex.heyjapan.clean_architecture.core.ui.buttons.TextButton
import com.belmevex.heyjapan.clean_architecture.feature.theme.presentation.ThemeChooserActivity
import com.belmevex.heyjapan.clean_architecture.feature.vocab_notebook.presentation.BelmeRiaPaywallActivity
import com.belmevex.heyjapan.clean_architecture.feature.vocab_notebook.presentation.ui.BelmeRiaLineBoxTextView
import com.belmevex.heyjapan.clean_architecture.feature.vocab_notebook.presentation.ui.BelmeRiaToastView
import syrevel.CourseLevel
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import app.model2.TestOutData
import app.lesson2.TestOutDialog
import app.blackfriday.PlanTier
import vocab.notebook.BadgeKind
import vocab.notebook.BadgeStyle
import vocab.notebook.BelmeRiaModeView
import vocab.notebook.BelmeRiaStyles
import vocab.notebook.dialog.ConfirmDialog
import vocab.notebook.dialog.SheetClickListener
import vocab.notebook.dialog.BelmeRiaModePickerSheet
import vocab.notebook.dialog.WritingWordDoneSheet
import vocab.notebook.ui.BelmeRiaCollectionFragment
import belmeria.CollectionDetailViewModel
import belmeria.SessionKind as CollectionKind
import belmeria.NotebookToastEvent
import belmeria.OpenLogin
import belmeria.OpenModePicker
import login.LoginGate
import vocab.notebook.ui.UnitListFragment
import belmeria.ModePickerState.Failed
import belmeria.ModeKind
import belmeria.ModePickerState
import belmeria.ModePickerViewModel
import belmeria.ModePickerState.Ready as ReadyState
import belmeria.ShowCourseLessonEmpty
import belmeria.ReadyGate as UnlockState
import belmeria.BelmeRiaPaywallCountdown
import belmeria.BelmeRiaPaywallPrice
import syrevel.ChangeNone
import syrevel.BelmeRiaDebugSettings
import syrevel.DisplayMode
import syrevel.BlockedReason as ReviewState
import syrevel.SessionType
import syrevel.VnbState as TileStatus
import syrevel.ModeDisplay as TileVisibility
import java.text.DateFormat
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.TimeZone

/**
 * Holds the object that a branch renders into and the kind that selects the branch. Both are fixed
 * for the collector's lifetime, so one instance serves one screen and one flow. Collecting two
 * kinds for the same screen needs two instances.
 */
class EventCollector(
    @JvmField val target: Any,
    @JvmField val type: Int
) : FlowCollector<Any?> {

    /**
     * Secondary constructor for the developer test-data sheet. It stores only the binding and
     * fixes the kind to 2, so the fragment argument is not kept and the dev-state branch renders
     * into the given LessonItemBinding.
     */
    constructor(fragment: BelmeRiaTestDataBottomSheet, binding: LessonItemBinding) : this(binding, 2)

    /**
     * Runs on the collecting coroutine for every emission. The branches do not suspend themselves:
     * they update views, call view model methods or launch work on a lifecycle scope. A kind that
     * matches no listed branch, including the retired kinds noted below, reaches the final else
     * and is treated as a PlanTier for a PracticeViewModel target.
     */
    override suspend fun emit(value: Any?) {
        when (type) {
            // kind 0 moved to app.collector.GamePendingScreenCollector (nothing creates it).
            // kind 1 moved to app.collector.UltimatePaywallOfferCollector (nothing creates it).
            2 -> {
                // The dev-state branch redraws the whole panel from one BelmeRiaDevStateUiState.
                // Each emission replaces the previous label text, enabled flags and visibility
                // rather than patching them, so the panel always matches the latest state.
                val state = value as BelmeRiaDevStateUiState
                val binding = target as LessonItemBinding
                val overrideButton: TextView = binding.overrideButton
                val errorText: TextView = binding.errorText
                val messageText: TextView = binding.messageText
                val override = state.selectedTier
                val error = state.status
                val message = state.summary
                val isBusy = state.isRunning
                // A null selected tier shows a literal label instead of a tier value, marking that
                // no override is active. Any non-null tier shows its value string.
                overrideButton.text = if (override != null) override.value else "null (g\u1ee1 override)"
                binding.sourceButton.text = DebugFormatter.flagStatusLabel(state.selectedFlag)
                // All six action buttons share one busy flag. While an operation runs they are all
                // disabled and drawn at 40% alpha, and they return to full opacity and become
                // clickable again once isRunning turns false.
                val buttons = listOf(
                    binding.presetButton,
                    binding.clearButton,
                    binding.expireButton,
                    binding.grantButton,
                    binding.revokeButton,
                    binding.refreshButton
                )
                for (button in buttons) {
                    button.isEnabled = !isBusy
                    button.alpha = if (isBusy) 0.4f else 1.0f
                }
                // The message and error rows hide when their text is null, so an idle panel takes
                // no vertical space. The text is still assigned after the visibility, which keeps
                // each view in step with the state even while it is hidden.
                messageText.visibility = if (message != null) View.VISIBLE else View.GONE
                messageText.text = message
                errorText.visibility = if (error != null) View.VISIBLE else View.GONE
                errorText.text = error
            }
            // Kind 3 syncs the test-data sheet's selector and switch with the current debug
            // settings.
            3 -> {
                // Nullable cast: a null value means that no settings are available yet, and the
                // branch then leaves the sheet untouched.
                val settings = value as BelmeRiaDebugSettings?
                val sheet = target as BelmeRiaTestDataBottomSheet
                if (settings != null) {
                    val optionSelector = sheet.binding.optionSelector
                    optionSelector.text = DebugFormatter.tabOverrideLabel(settings.tabOverride)
                    // The click action captures the settings from this emission, so every later
                    // emission installs a new dispatcher that carries the fresh settings instead
                    // of stale ones.
                    sheet.binding.optionSelector.setOnClickAction(CallbackDispatcher(8, sheet, settings))
                    // The listener is removed before isChecked is written and restored afterwards.
                    // Without this order, writing the stored fakeGameUnlock value back into the
                    // switch would fire the change handler as if the user had toggled it, and that
                    // could write the value straight back.
                    sheet.binding.enabledSwitch.setOnCheckedChangeListener(null)
                    sheet.binding.enabledSwitch.isChecked = settings.fakeGameUnlock
                    sheet.binding.enabledSwitch.setOnCheckedChangeListener(CheckedChangeListener(sheet, 1))
                }
            }
            // (Kind 4, an SDK's resource-eviction observer, stood here: library code R8 merged in, no app caller.)
            5 -> {
                // Mode picker branch: a Ready state redraws the full picker and a Failed state
                // switches to the finished page. Any other ModePickerState leaves the sheet as it
                // is.
                val state = value as ModePickerState
                val sheet = target as BelmeRiaModePickerSheet
                // The back callback is enabled only while the flipper shows a page other than
                // child 0. A back press is then intercepted on the inner page instead of reaching
                // the default handling.
                val backCallback = sheet.backPressedCallback
                if (state is ReadyState) {
                    // The same locked message serves both tile styles whenever a tile is
                    // platinum-locked.
                    val lockedMessage: Int = R.string.locked_message
                    // Rendering is skipped when the fragment has no view, for example when an
                    // emission arrives after the view was destroyed. Without this check,
                    // requireBinding would fail.
                    if (sheet.view != null) {
                        val binding = sheet.requireBinding()
                        val animator = binding.modeFlipper
                        val startButton = binding.startButton
                        val context = sheet.requireContext()
                        val titleText = binding.titleView
                        val title = state.title
                        // pendingDisplayMode drives the kanji and kana toggles at the end of this
                        // branch, and selectedMode drives both tile highlighting and whether the
                        // start button can start.
                        val displayMode = state.pendingDisplayMode
                        val selectedMode = state.selectedMode
                        titleText.text = title.resolve(context)
                        binding.newBadge.visibility = if (state.showNewBadge) View.VISIBLE else View.GONE
                        // isFavorite chooses the tile styling path below and the corner radius of
                        // the start button, while kind is compared with the value cached on the
                        // sheet.
                        val isFavorite = state.kind() == CollectionKind.FAVORITE
                        val kind = state.kind()
                        // The layout work in this block runs only when the collection kind
                        // changes, with sheet.collectionKind as the cache. Repeated emissions of
                        // the same kind skip the background, padding, cell width and button size
                        // changes.
                        if (sheet.collectionKind != kind) {
                            sheet.collectionKind = kind
                            val layoutBinding = sheet.requireBinding()
                            val primaryModes = layoutBinding.primaryModes
                            val favoriteLayout = kind == CollectionKind.FAVORITE
                            val layoutModePickerRoot = layoutBinding.root
                            // The favorite layout gets a generated background. Other kinds restore
                            // the background saved on the sheet, so switching back undoes the
                            // favorite look.
                            layoutModePickerRoot.background = if (favoriteLayout) {
                                BelmeRiaStyles.favoriteBackground(layoutModePickerRoot)
                            } else {
                                sheet.originalBackground
                            }
                            // Starts from the root's current padding, so padding set elsewhere is
                            // kept and only the inset is added or removed.
                            var padding = intArrayOf(
                                layoutModePickerRoot.paddingLeft,
                                layoutModePickerRoot.paddingTop,
                                layoutModePickerRoot.paddingRight,
                                layoutModePickerRoot.paddingBottom
                            )
                            val inset = sheet.resources.getDimensionPixelSize(R.dimen.inset)
                            // The inset is added or removed only when the new favoriteLayout
                            // differs from the flag stored on the sheet, so it is never applied
                            // twice in a row. Example: with 16 px left padding and an inset of 8,
                            // entering the favorite layout gives 24, and leaving it gives 16
                            // again.
                            if (favoriteLayout != sheet.favoriteLayout) {
                                // Bottom padding is left as is when switching layouts.
                                padding = if (favoriteLayout) {
                                    intArrayOf(padding[0] + inset, padding[1] + inset, padding[2] + inset, padding[3])
                                } else {
                                    intArrayOf(padding[0] - inset, padding[1] - inset, padding[2] - inset, padding[3])
                                }
                            }
                            layoutModePickerRoot.setPadding(padding[0], padding[1], padding[2], padding[3])
                            // Storing the flag here is what the comparison above reads on the next
                            // kind change. Moving this line before that comparison would stop the
                            // inset from ever being applied.
                            sheet.favoriteLayout = favoriteLayout
                            // Both mode rows take the same cell width, picked by layout, so their
                            // tiles stay aligned with each other.
                            val cellWidth = sheet.resources.getDimension(if (favoriteLayout) 2131168602 else 2131168975)
                            layoutBinding.rowSingleMode.setCellWidth(cellWidth)
                            layoutBinding.rowQuizMode.setCellWidth(cellWidth)
                            // The header icon is the same for both layouts and is set again on
                            // each kind change.
                            layoutBinding.headerIcon.setImageResource(2131232007)
                            // A safe cast: if the primary modes container does not have margin
                            // layout params, the top margin change is skipped instead of throwing.
                            val params = primaryModes.layoutParams as? ViewGroup.MarginLayoutParams
                            if (params != null) {
                                params.topMargin =
                                    if (favoriteLayout) 0 else sheet.resources.getDimensionPixelSize(R.dimen.side_padding)
                                primaryModes.layoutParams = params
                            }
                            val sidePadding = sheet.resources.getDimensionPixelSize(R.dimen.side_padding)
                            // The modes list keeps the side padding on its left and right and none
                            // on top. Only its bottom padding depends on the layout.
                            layoutBinding.modesList.setPadding(
                                sidePadding,
                                0,
                                sidePadding,
                                if (favoriteLayout) sheet.resources.getDimensionPixelSize(R.dimen.bottom_inset) else sidePadding
                            )
                            // The start button height follows the layout here. Its corner radius
                            // is chosen further down with the same favorite flag, so the two stay
                            // consistent.
                            val buttonView = layoutBinding.startButton
                            val buttonParams = buttonView.layoutParams
                            buttonParams.height =
                                sheet.resources.getDimensionPixelSize(if (favoriteLayout) 2131168586 else 2131168948)
                            buttonView.layoutParams = buttonParams
                        }
                        // Every mode view in the sheet's map is restyled on every Ready emission,
                        // looked up by its key. A key with no matching tile in the state hides its
                        // view.
                        for ((key, modeView) in sheet.modeViews) {
                            if (isFavorite) {
                                // Favorite styling: a platinum lock takes priority over being
                                // disabled when choosing the badge, and a locked tile is never
                                // highlighted even when it is the selected mode.
                                val tile = state.findMode(key)
                                val isSelected = selectedMode == key
                                val tileBinding = modeView.binding
                                if (tile == null) {
                                    modeView.visibility = View.GONE
                                } else {
                                    val mode = tile.mode
                                    val isPlatinumLocked = tile.state == TileStatus.LOCKED_PLATINUM
                                    val highlighted = isSelected && !isPlatinumLocked
                                    val badgeKind = if (isPlatinumLocked) {
                                        BadgeKind.PLATINUM
                                    } else if (!tile.enabled) {
                                        BadgeKind.NO_ACTIVATE
                                    } else {
                                        BadgeKind.NONE
                                    }
                                    // Visibility depends on the tile's display value as well as on
                                    // its presence, so a tile that exists but is not set to SHOW
                                    // is hidden too.
                                    val isShown = tile.display == TileVisibility.SHOW
                                    // A highlighted tile swaps its fill, stroke and text theme
                                    // attributes together, so the three colors always come from
                                    // the same set.
                                    val fillAttr = if (highlighted) 2130968771 else R.attr.bar_color
                                    val strokeAttr = if (highlighted) 2130968773 else 2130968729
                                    val textAttr = if (highlighted) 2130968768 else R.attr.color_tertiary
                                    // The state message is used only for accessibility and is
                                    // joined to the content description below. A platinum lock
                                    // takes priority over the disabled message.
                                    val stateMessage: Int? = if (isPlatinumLocked) {
                                        lockedMessage
                                    } else if (!tile.enabled) {
                                        2131955115
                                    } else {
                                        null
                                    }
                                    modeView.visibility = if (isShown) View.VISIBLE else View.GONE
                                    modeView.isSelected = highlighted
                                    // Switching the mode view to the favorite style on every
                                    // render matters because the same views are reused when the
                                    // kind changes.
                                    modeView.setFavoriteStyle(true)
                                    val card = tileBinding.card
                                    val label = tileBinding.modeName
                                    val badge = tileBinding.badge
                                    val tileContext = modeView.context
                                    val radius = modeView.cornerRadius
                                    val depth = modeView.depthOffset
                                    val strokeWidth = modeView.resources.getDimensionPixelSize(R.dimen.stroke_width)
                                    // The card is built from two rounded layers: the bottom layer
                                    // is painted in the stroke color and the top face in the fill
                                    // color, inset from the bottom by the view's depth offset. A
                                    // strip of the bottom layer then shows below the face as a
                                    // raised edge. Example: a depth of 4 px leaves a 4 px
                                    // stroke-colored band at the bottom.
                                    val shadowLayer = GradientDrawable()
                                    shadowLayer.cornerRadius = radius
                                    shadowLayer.setColor(AppUtils.resolveThemeAttrData(strokeAttr, tileContext))
                                    val faceLayer = GradientDrawable()
                                    faceLayer.cornerRadius = radius
                                    faceLayer.setColor(AppUtils.resolveThemeAttrData(fillAttr, tileContext))
                                    // A zero stroke width skips setStroke, so no border is drawn
                                    // around the face.
                                    if (strokeWidth > 0) {
                                        faceLayer.setStroke(strokeWidth, AppUtils.resolveThemeAttrData(strokeAttr, tileContext))
                                    }
                                    val cardBackground = LayerDrawable(arrayOf(shadowLayer, faceLayer))
                                    cardBackground.setLayerInset(1, 0, 0, 0, depth)
                                    card.background = cardBackground
                                    // Only tiles that are disabled because they are not in review
                                    // are dimmed, to 0.82 alpha. Other disabled tiles stay opaque
                                    // and show their state through the badge.
                                    val dimmed = tile.blockedReason == ReviewState.NOT_IN_REVIEW && !tile.enabled
                                    tileBinding.card.alpha = if (dimmed) 0.82f else 1.0f
                                    label.setTextColor(AppUtils.resolveThemeAttrData(textAttr, modeView.context))
                                    // The done label, the lock overlay and the icon filter belong
                                    // to the non-favorite style and are cleared here, because a
                                    // mode view may keep them from an earlier non-favorite render.
                                    tileBinding.doneLabel.visibility = View.GONE
                                    tileBinding.lockOverlay.visibility = View.GONE
                                    tileBinding.modeIcon.colorFilter = null
                                    // Ordinal 0 hides the badge. Ordinals 1 and 2 each map to a
                                    // BadgeStyle holding a background attribute, an icon, a tint
                                    // attribute and a size dimension, and any higher ordinal
                                    // throws.
                                    if (badgeKind.ordinal != 0) {
                                        val style = when (badgeKind.ordinal) {
                                            1 -> BadgeStyle(2130970272, 2131231989, R.attr.color_quaternary, 2131168600)
                                            2 -> BadgeStyle(2130970496, 2131231977, R.attr.textPrimary, 2131168601)
                                            else -> throw NoWhenBranchMatchedException()
                                        }
                                        val badgeIcon = tileBinding.badgeIcon
                                        badge.visibility = View.VISIBLE
                                        // The badge is an oval filled with the style's theme
                                        // color. Its icon is tinted and resized to the style's
                                        // size in both width and height.
                                        val badgeBackground = GradientDrawable()
                                        badgeBackground.shape = GradientDrawable.OVAL
                                        badgeBackground.setColor(AppUtils.resolveThemeAttrData(style.backgroundAttr, modeView.context))
                                        badge.background = badgeBackground
                                        badgeIcon.setImageResource(style.iconRes)
                                        badgeIcon.imageTintList =
                                            ColorStateList.valueOf(AppUtils.resolveThemeAttrData(style.tintAttr, modeView.context))
                                        val size = modeView.resources.getDimensionPixelSize(style.sizeRes)
                                        val iconParams = badgeIcon.layoutParams
                                        iconParams.width = size
                                        iconParams.height = size
                                        badgeIcon.layoutParams = iconParams
                                    } else {
                                        badge.visibility = View.GONE
                                    }
                                    // Tiles stay clickable whatever their state. Locking and
                                    // disabling show only through styling and the spoken
                                    // description.
                                    modeView.isClickable = true
                                    // The spoken description starts from the visible label. When a
                                    // state message exists, both are formatted into a two-argument
                                    // string, so a screen reader hears the mode name followed by
                                    // its state.
                                    var description: CharSequence = label.text
                                    if (stateMessage != null) {
                                        val messageContext = modeView.context
                                        description = messageContext.getString(
                                            2131954870,
                                            description,
                                            modeView.context.getString(stateMessage)
                                        )
                                    }
                                    modeView.contentDescription = description
                                }
                            } else {
                                // Non-favorite styling: a tile counts as unavailable only when it
                                // is disabled and not platinum-locked, and only a selected tile
                                // that is neither locked nor unavailable is highlighted.
                                val tile = state.findMode(key)
                                val isSelected = selectedMode == key
                                val radius = modeView.cornerRadius
                                val tileBinding = modeView.binding
                                if (tile == null) {
                                    modeView.visibility = View.GONE
                                } else {
                                    modeView.setFavoriteStyle(false)
                                    val badge = tileBinding.badge
                                    val label = tileBinding.modeName
                                    val lockOverlay = tileBinding.lockOverlay
                                    val card = tileBinding.card
                                    badge.visibility = View.GONE
                                    val status = tile.state
                                    val isPlatinumLocked = status == TileStatus.LOCKED_PLATINUM
                                    val isDone = status == TileStatus.DONE
                                    val isUnavailable = !isPlatinumLocked && !tile.enabled
                                    val highlighted = isSelected && !isPlatinumLocked && !isUnavailable
                                    val isShown = tile.display == TileVisibility.SHOW
                                    // Platinum-locked tiles drop to 0.82 alpha, and the same alpha
                                    // is applied to both the card and the lock overlay.
                                    val alpha = if (isPlatinumLocked) 0.82f else 1.0f
                                    // Text color is chosen in order: unavailable first, then tiles
                                    // that are neither highlighted nor done, with one shared
                                    // attribute left for highlighted or done tiles.
                                    val textAttr = if (isUnavailable) {
                                        R.attr.disabled
                                    } else if (!highlighted && !isDone) {
                                        2130969141
                                    } else {
                                        2130968768
                                    }
                                    // Priority for the accessibility message: platinum lock first,
                                    // then unavailable, then done. Available tiles that are not
                                    // done get none.
                                    val stateMessage: Int? = if (isPlatinumLocked) {
                                        lockedMessage
                                    } else if (isUnavailable) {
                                        2131955112
                                    } else if (isDone) {
                                        2131955113
                                    } else {
                                        null
                                    }
                                    modeView.visibility = if (isShown) View.VISIBLE else View.GONE
                                    modeView.isSelected = highlighted
                                    val cardBackground: LayerDrawable
                                    // A highlighted card uses the accent color for its edge layer
                                    // and border, a face fill attribute and its own stroke
                                    // dimension. An unhighlighted card uses a neutral edge color
                                    // and the bar color face. Both use the same two-layer depth
                                    // construction as the favorite tiles.
                                    if (highlighted) {
                                        val tileContext = modeView.context
                                        val depth = modeView.depthOffset
                                        val strokeWidth = modeView.resources.getDimensionPixelSize(R.dimen.stroke_width_0ec8)
                                        val shadowLayer = GradientDrawable()
                                        shadowLayer.cornerRadius = radius
                                        shadowLayer.setColor(AppUtils.resolveThemeAttrData(R.attr.accentColor, tileContext))
                                        val faceLayer = GradientDrawable()
                                        faceLayer.cornerRadius = radius
                                        faceLayer.setColor(AppUtils.resolveThemeAttrData(2130968771, tileContext))
                                        if (strokeWidth > 0) {
                                            faceLayer.setStroke(strokeWidth, AppUtils.resolveThemeAttrData(R.attr.accentColor, tileContext))
                                        }
                                        cardBackground = LayerDrawable(arrayOf(shadowLayer, faceLayer))
                                        cardBackground.setLayerInset(1, 0, 0, 0, depth)
                                    } else {
                                        val tileContext = modeView.context
                                        val depth = modeView.depthOffset
                                        val strokeWidth = modeView.resources.getDimensionPixelSize(R.dimen.stroke_width)
                                        val shadowLayer = GradientDrawable()
                                        shadowLayer.cornerRadius = radius
                                        shadowLayer.setColor(AppUtils.resolveThemeAttrData(2130970271, tileContext))
                                        val faceLayer = GradientDrawable()
                                        faceLayer.cornerRadius = radius
                                        faceLayer.setColor(AppUtils.resolveThemeAttrData(R.attr.bar_color, tileContext))
                                        if (strokeWidth > 0) {
                                            faceLayer.setStroke(strokeWidth, AppUtils.resolveThemeAttrData(2130970271, tileContext))
                                        }
                                        cardBackground = LayerDrawable(arrayOf(shadowLayer, faceLayer))
                                        cardBackground.setLayerInset(1, 0, 0, 0, depth)
                                    }
                                    card.background = cardBackground
                                    card.alpha = alpha
                                    lockOverlay.alpha = alpha
                                    label.setTextColor(AppUtils.resolveThemeAttrData(textAttr, modeView.context))
                                    // Unlike favorite tiles, the done label and lock overlay are
                                    // shown here when they apply. Unavailable tiles get a
                                    // grayscale icon filter, and every other tile resets the
                                    // filter to null, since the view may still carry one from an
                                    // earlier render.
                                    tileBinding.doneLabel.visibility = if (isDone) View.VISIBLE else View.GONE
                                    lockOverlay.visibility = if (isPlatinumLocked) View.VISIBLE else View.GONE
                                    tileBinding.modeIcon.colorFilter =
                                        if (isUnavailable) BelmeRiaModeView.GRAYSCALE_FILTER else null
                                    modeView.isClickable = true
                                    var description: CharSequence = label.text
                                    if (stateMessage != null) {
                                        val messageContext = modeView.context
                                        description = messageContext.getString(
                                            2131954870,
                                            description,
                                            modeView.context.getString(stateMessage)
                                        )
                                    }
                                    modeView.contentDescription = description
                                }
                            }
                        }
                        // Each mode section hides when its tile list is empty, so an empty group
                        // leaves no gap.
                        binding.primaryModes.visibility =
                            if (!state.preToolsTiles.isEmpty()) View.VISIBLE else View.GONE
                        binding.secondaryModes.visibility =
                            if (!state.postToolsTiles.isEmpty()) View.VISIBLE else View.GONE
                        // The notice row follows showNotice(). Its text is rebuilt on each render
                        // with a theme color applied through colorizedHtml.
                        binding.noticeRow.visibility = if (state.showNotice()) View.VISIBLE else View.GONE
                        if (state.showNotice()) {
                            val noticeText = binding.noticeText
                            val string = sheet.getString(2131955103)
                            noticeText.text = BelmeRiaStyles.colorizedHtml(context, 2130969574, string)
                        }
                        val currentKind = state.kind()
                        // The start button is visible only for the favorite collection, but its
                        // label is still computed for every kind.
                        startButton.visibility = if (currentKind == CollectionKind.FAVORITE) View.VISIBLE else View.GONE
                        val favoriteCount = state.favoriteCount
                        // Label choice: non-favorite kinds get a fixed string. Favorites with a
                        // positive count get a plural string with the count as its argument; for
                        // example, 3 picks the plural form for 3 and inserts "3". A count of zero
                        // or less gets a different fixed string.
                        val buttonText: LocalizedText = if (state.kind() != CollectionKind.FAVORITE) {
                            ResourceText(2131954827)
                        } else if (favoriteCount > 0) {
                            PluralText(2131820592, favoriteCount, listOf(RawText(favoriteCount.toString())))
                        } else {
                            ResourceText(2131955008)
                        }
                        startButton.text = buttonText.resolve(context)
                        binding.favoriteHint.visibility =
                            if (state.kind() == CollectionKind.FAVORITE) View.VISIBLE else View.GONE
                        // The review badge follows hasReviewBadge() on every emission.
                        binding.reviewBadge.visibility = if (state.hasReviewBadge()) View.VISIBLE else View.GONE
                        // The button can start only when a mode is selected and no start is
                        // already running. The enabled flag, the background style and the text
                        // color all follow this one value.
                        val canStart = selectedMode != null && !state.starting
                        val button = sheet.requireBinding().startButton
                        val buttonContext = sheet.requireContext()
                        // The corner radius follows the favorite flag, so it matches the button
                        // height chosen for that layout.
                        val cornerRadius = sheet.resources.getDimension(if (isFavorite) R.dimen.cornerRadius_0e87 else 2131168949)
                        val strokeWidth = sheet.resources.getDimensionPixelSize(R.dimen.stroke_width_0eb3)
                        button.isEnabled = canStart
                        val buttonBackground: GradientDrawable
                        if (canStart) {
                            val colors = intArrayOf(
                                AppUtils.resolveThemeAttrData(2130970791, buttonContext),
                                AppUtils.resolveThemeAttrData(2130970790, buttonContext)
                            )
                            // An enabled button gets a diagonal two-color gradient, and a disabled
                            // one gets a single flat color. Both get a stroke of the same width in
                            // a color that depends on the state.
                            buttonBackground = GradientDrawable(GradientDrawable.Orientation.TL_BR, colors)
                            buttonBackground.cornerRadius = cornerRadius
                            buttonBackground.setStroke(strokeWidth, AppUtils.resolveThemeAttrData(2130968770, buttonContext))
                        } else {
                            buttonBackground = GradientDrawable()
                            buttonBackground.cornerRadius = cornerRadius
                            buttonBackground.setColor(AppUtils.resolveThemeAttrData(2130970266, buttonContext))
                            buttonBackground.setStroke(strokeWidth, AppUtils.resolveThemeAttrData(2130968727, buttonContext))
                        }
                        button.background = buttonBackground
                        button.setTextColor(AppUtils.resolveThemeAttrData(if (canStart) R.attr.textPrimary else 2130969138, buttonContext))
                        // A null unlock state hides the banner if it was ever inflated. The banner
                        // is inflated from a stub the first time a non-null state arrives, and its
                        // binding is then cached on the sheet.
                        val unlockState = state.unlockState()
                        val unlockStreak = state.unlockStreak
                        if (unlockState == null) {
                            sheet.unlockBinding?.root?.visibility = View.GONE
                        } else {
                            var unlockBinding = sheet.unlockBinding
                            if (unlockBinding == null) {
                                // The stub is inflated only while no binding is cached, so later
                                // emissions reuse the same banner views.
                                val view = sheet.requireBinding().toastStub.inflate()
                                // missingId records which required child was not found, so the
                                // exception names the first missing view: the icon, or the label
                                // if the icon was present.
                                var missingId = R.id.icon_0659
                                val icon = ViewBindings.findChildViewById<ImageView>(view, R.id.icon_0659)
                                if (icon != null) {
                                    val root = view as LinearButton
                                    val label =
                                        ViewBindings.findChildViewById<BelmeRiaLineBoxTextView>(view, 2131365987)
                                    if (label != null) {
                                        unlockBinding = UnlockBannerBinding(root, icon, label, 11)
                                        sheet.unlockBinding = unlockBinding
                                    } else {
                                        missingId = 2131365987
                                    }
                                }
                                // If either child is missing, the binding is not created and a
                                // NullPointerException naming the missing resource is thrown.
                                if (unlockBinding == null) {
                                    throw NullPointerException(
                                        "Missing required view with ID: " + view.resources.getResourceName(missingId)
                                    )
                                }
                            }
                            val label: TextView = unlockBinding.label
                            val icon = unlockBinding.icon
                            val root = unlockBinding.root
                            val bannerContext = sheet.requireContext()
                            // The unlocked banner is a passive notice with no click action. Every
                            // other state makes the whole banner open the unlock paywall through
                            // the sheet's view model.
                            val isUnlocked = unlockState == UnlockState.UNLOCKED
                            if (isUnlocked) {
                                // Both the listener and the clickable flag are cleared, because
                                // setOnClickListener(null) alone leaves the view clickable after
                                // an earlier listener made it so.
                                root.setOnClickListener(null)
                                root.isClickable = false
                            } else {
                                root.setOnClickListener { sheet.viewModel.openUnlockPaywall() }
                            }
                            // One content color tints both the icon and the label. Together with
                            // the background, the stroke, the gravity, the icon, its top margin
                            // and the text appearance, it switches with the unlock state.
                            val contentColor = AppUtils.resolveThemeAttrData(if (isUnlocked) 2130968768 else R.attr.primary_text, bannerContext)
                            root.visibility = View.VISIBLE
                            val bannerBackground = GradientDrawable()
                            bannerBackground.cornerRadius = sheet.resources.getDimension(R.dimen.radius_0e80)
                            bannerBackground.setColor(
                                AppUtils.resolveThemeAttrData(if (isUnlocked) 2130968771 else 2130968588, bannerContext)
                            )
                            bannerBackground.setStroke(
                                sheet.resources.getDimensionPixelSize(2131168871),
                                AppUtils.resolveThemeAttrData(if (isUnlocked) 2130968770 else 2130968587, bannerContext)
                            )
                            root.background = bannerBackground
                            root.gravity = if (isUnlocked) 16 else 48
                            icon.setImageResource(if (isUnlocked) 2131231994 else 2131231995)
                            icon.imageTintList = ColorStateList.valueOf(contentColor)
                            (icon.layoutParams as ViewGroup.MarginLayoutParams).topMargin =
                                if (isUnlocked) 0 else sheet.resources.getDimensionPixelSize(2131168873)
                            label.setTextAppearance(if (isUnlocked) 2132017928 else 2132017929)
                            label.setTextColor(contentColor)
                            // Ordinal 0 uses a plural streak string, and a null streak falls back
                            // to 2, so the text is formatted with a count of 2. Ordinal 1 uses a
                            // fixed string, and any other ordinal throws.
                            val labelText: LocalizedText = when (unlockState.ordinal) {
                                0 -> {
                                    val streak = unlockStreak ?: 2
                                    PluralText(2131820591, streak, listOf(RawText(streak.toString())))
                                }
                                1 -> ResourceText(2131955107)
                                else -> throw NoWhenBranchMatchedException()
                            }
                            val resolved = labelText.resolve(bannerContext)
                            var text: CharSequence = resolved
                            // For a banner that is not unlocked, the label text and the link text
                            // are HTML-encoded before being placed into markup, so characters such
                            // as < or & in a translation show literally. The link part is bold and
                            // underlined, followed by a non-breaking space and an angle-quote
                            // arrow.
                            if (!isUnlocked) {
                                val linkText = TextUtils.htmlEncode(sheet.getString(R.string.link_text))
                                text = BelmeRiaStyles.colorizedHtml(
                                    bannerContext,
                                    R.attr.primary_text,
                                    TextUtils.htmlEncode(resolved.toString()) + " <b><u>" + linkText +
                                        "</u>&nbsp;\u203a</b>"
                                )
                            }
                            label.text = text
                        }
                        // The saved toast is shown once per flagged state. After showing it, the
                        // branch clears showSavedToast in the view model's state, so the next
                        // emission does not show it again.
                        if (state.showSavedToast) {
                            val dialog = sheet.dialog
                            if (dialog != null) {
                                // The toast needs the dialog's coordinator. With no dialog or no
                                // coordinator, nothing is shown and the flag stays set.
                                val coordinator = dialog.findViewById<CoordinatorLayout>(R.id.coordinator)
                                if (coordinator != null) {
                                    // The toast view is built once, cached on the sheet and reused
                                    // for later messages.
                                    var toast = sheet.toastView
                                    if (toast == null) {
                                        val toastContext = sheet.requireContext()
                                        toast = BelmeRiaToastView(toastContext, null)
                                        toast.setTextAppearance(2132017934)
                                        toast.setLineHeightPx(
                                            toast.resources.getDimensionPixelSize(2131168770)
                                        )
                                        toast.setTextColor(AppUtils.resolveThemeAttrData(2130969140, toast.context))
                                        toast.gravity = 8388627
                                        val iconSize = toast.resources.getDimensionPixelSize(R.dimen.icon_size)
                                        // The check mark is centered in the circle by insetting it
                                        // by half the size difference on each side. For example, a
                                        // 24 px circle with a 16 px glyph gives a 4 px inset.
                                        val iconInset =
                                            (iconSize - toast.resources.getDimensionPixelSize(2131168891)) / 2
                                        val circle = GradientDrawable()
                                        circle.shape = GradientDrawable.OVAL
                                        circle.setColor(AppUtils.resolveThemeAttrData(R.attr.accentColor, toast.context))
                                        circle.setSize(iconSize, iconSize)
                                        val check = ContextCompat.getDrawable(toast.context, R.drawable.check)
                                        // mutate() gives this drawable its own state, so tinting
                                        // it does not recolor other users of the same drawable
                                        // resource.
                                        val tintedCheck: Drawable? = check?.mutate()
                                        tintedCheck?.setTint(AppUtils.resolveThemeAttrData(R.attr.textPrimary, toast.context))
                                        // If the check drawable cannot be loaded, only the circle
                                        // is kept and the inset step is skipped, because layer 1
                                        // would not exist.
                                        val layers = arrayOf(circle, tintedCheck).filterNotNull().toTypedArray()
                                        val iconDrawable = LayerDrawable(layers)
                                        if (iconDrawable.numberOfLayers > 1) {
                                            iconDrawable.setLayerInset(1, iconInset, iconInset, iconInset, iconInset)
                                        }
                                        // The bounds are set explicitly because
                                        // setCompoundDrawablesRelative draws the drawable with the
                                        // bounds it already has.
                                        iconDrawable.setBounds(0, 0, iconSize, iconSize)
                                        toast.setCompoundDrawablesRelative(iconDrawable, null, null, null)
                                        toast.compoundDrawablePadding =
                                            toast.resources.getDimensionPixelSize(R.dimen.option_spacing)
                                        val sideMargin = sheet.resources.getDimensionPixelSize(R.dimen.side_padding)
                                        val topMargin = sheet.resources.getDimensionPixelSize(R.dimen.top_margin)
                                        // The toast is wrapped with shadow insets, and the margins
                                        // below subtract those insets, so the visible toast rather
                                        // than its shadow area sits at the side and top margins.
                                        // Example: a side margin of 16 and a shadow start of 4
                                        // give a start margin of 12.
                                        val shadowSpec = Shadows.getDefaultInsets(sheet.requireContext())
                                        val shadowed = Shadows.wrapWithInsetsAndClick(
                                            toast,
                                            shadowSpec,
                                            sheet.resources.getDimension(R.dimen.input_radius),
                                            -1,
                                            null
                                        )
                                        val params = CoordinatorLayout.LayoutParams(-1, -2)
                                        params.gravity = 48
                                        params.setMargins(
                                            sideMargin - shadowSpec.start,
                                            topMargin - shadowSpec.top,
                                            sideMargin - shadowSpec.end,
                                            0
                                        )
                                        // The wrapped view is what gets added to the coordinator,
                                        // while the bare toast is cached, because show() is called
                                        // on the toast itself.
                                        coordinator.addView(shadowed, params)
                                        sheet.toastView = toast
                                    }
                                    val message = sheet.getString(R.string.message_0dd3)
                                    toast.show(message)
                                    // The flag is cleared only when the current value is still a
                                    // Ready state with showSavedToast set, so a state of another
                                    // type that arrived meanwhile is not replaced.
                                    val pickerState = sheet.viewModel._uiState
                                    val current = pickerState.value as? ReadyState
                                    if (current != null && current.showSavedToast) {
                                        pickerState.value = current.copy(showSavedToast = false)
                                    }
                                }
                            }
                        }
                        // The flipper shows child 1 for the display page and child 0 otherwise.
                        // The child is changed only on a mismatch, so an unchanged page is not
                        // switched again.
                        val displayedIndex = if (state.page == ModeKind.DISPLAY) 1 else 0
                        if (animator.displayedChild != displayedIndex) {
                            animator.displayedChild = displayedIndex
                        }
                        backCallback.isEnabled = displayedIndex != 0
                        // Exactly one toggle is chosen when the pending display mode is KANJI or
                        // KANA; for any other value, neither is.
                        binding.kanjiToggle.setChosen(displayMode == DisplayMode.KANJI)
                        binding.kanaToggle.setChosen(displayMode == DisplayMode.KANA)
                    }
                } else if (state is Failed) {
                    // Failed state: the flipper moves to child 2 and the back callback is
                    // disabled, so back presses are no longer intercepted by this sheet.
                    if (sheet.view != null) {
                        val binding = sheet.requireBinding()
                        val animator = binding.modeFlipper
                        val restartButton = binding.restartButton
                        val finishedTitle = binding.finishedTitle
                        val sessionType = state.sessionType
                        val isBusy = state.retrying
                        val isCompleted = state.isCompleted
                        // Title: a completed practice and a completed review each get their own
                        // string. Any other combination, including an unfinished session, gets a
                        // general string.
                        finishedTitle.setText(
                            if (sessionType == SessionType.PRACTICE && isCompleted) {
                                2131955160
                            } else if (sessionType == SessionType.REVIEW && isCompleted) {
                                2131955192
                            } else {
                                2131954973
                            }
                        )
                        // The restart button appears only when the state is retryable, and it is
                        // disabled and half transparent while a retry runs.
                        restartButton.visibility = if (state.retryable) View.VISIBLE else View.GONE
                        restartButton.isEnabled = !isBusy
                        restartButton.alpha = if (isBusy) 0.5f else 1.0f
                        if (animator.displayedChild != 2) {
                            animator.displayedChild = 2
                        }
                        backCallback.isEnabled = false
                    }
                }
            }
            // kind 6 moved to app.collector.ReportWordDialogCollector (nothing creates it).
            7 -> renderTheme(value)
            8 -> handleUiEvent(value)
            // kind 9 moved to app.collector.ListRefreshingCollector (nothing creates it).
            10 -> {
                // Only the bottom inset is applied: it replaces the result footer's bottom
                // padding, and the other three sides keep their current padding.
                val insets = value as SafeAreaInsets
                val footer = (target as ResultFragment).binding.layoutResultFooter
                footer.setPadding(footer.paddingLeft, footer.paddingTop, footer.paddingRight, insets.bottom)
            }
            // The plan tier changed: the view model's unlock check runs again (onTierChanged).
            11 -> (target as PronunciationDetailViewModel).refreshPremiumStatus()
            // kind 12 moved to app.collector.TouchpointVisibilityTierCollector (nothing creates it).
            // kind 13 moved to app.collector.TouchpointBannerTierCollector (nothing creates it).
            // kind 14 moved to app.collector.UnitsResultDownloadCollector (nothing creates it).
            15 -> handleQuestionsResult(value)
            // kind 16 moved to app.collector.TouchpointSyncCollector (nothing creates it).
            // kind 17 moved to app.collector.PlatinumTouchpointDebugInfoCollector (nothing creates it).
            18 -> renderCallList(value)
            19 -> renderEventList(value)
            // Kind 20 passes the DebugLog entries to the filter fragment without changing them.
            20 -> {
                @Suppress("UNCHECKED_CAST")
                val list = value as List<DebugLog>
                (target as FilterFragment).submitLogs(list)
            }
            21 -> renderCountList(value)
            // kind 22 moved to app.collector.TierRefreshReadyCollector (nothing creates it).
            23 -> onRefresh()
            // kind 24 moved to app.collector.ModePickerPendingSessionCollector (nothing creates it).
            // kind 25 moved to app.collector.PaywallResumeRefreshCollector (nothing creates it).
            // kind 26 moved to app.collector.CallCancelCollector (nothing creates it).
            // kind 27 moved to app.collector.CollectionDetailSyncCollector (nothing creates it).
            else -> (target as PracticeViewModel).onTierChanged(value as PlanTier)
        }
    }

    /** The word detail loads its word again (BelmeRiaDetailViewModel.loadWord). */
    private fun onRefresh() {
        (target as BelmeRiaDetailViewModel).loadWord()
    }

    /**
     * Submits the theme packs, then sets the preview background from the first usable source: a
     * drawable resource id, then an http URL loaded by Glide, then a drawable name looked up at
     * run time. An empty or unknown name leaves the background as it was.
     */
    private fun renderTheme(value: Any?) {
        val state = value as ThemeChooserState
        val activity = target as ThemeChooserActivity
        val adapter = activity.adapter
        val themes = state.packs
        val backgroundName = state.previewUrl
        val backgroundRes = state.previewDrawableRes
        // The adapter is nullable, and the list is not submitted if the adapter is not set yet.
        adapter?.submitList(themes)
        // A non-zero resource id takes priority over previewUrl. The id is mapped through
        // getThemedDrawableId before it is set, and the image matrix is then fitted to the view.
        if (backgroundRes != 0) {
            (activity.binding.layout as ImageView).scaleType = ImageView.ScaleType.MATRIX
            (activity.binding.layout as ImageView).setImageResource(activity.getThemedDrawableId(backgroundRes))
            ThemeChooserActivity.fitImageToView(activity.binding.layout as ImageView)
        } else if (backgroundName != null && backgroundName.length != 0) {
            val background = activity.binding.layout as ImageView
            // Any URL starting with http, including https, is loaded through Glide into a
            // ThemeImageTarget. The matrix scale type is set before loading starts.
            if (backgroundName.startsWith("http")) {
                background.scaleType = ImageView.ScaleType.MATRIX
                Glide.with(background).load(backgroundName).into(ThemeImageTarget(background, activity))
            } else {
                // getIdentifier returns 0 for an unknown name, and in that case the background is
                // not changed.
                val identifier = activity.resources.getIdentifier(backgroundName, "drawable", activity.packageName)
                if (identifier != 0) {
                    background.scaleType = ImageView.ScaleType.MATRIX
                    background.setImageResource(activity.getThemedDrawableId(identifier))
                    ThemeChooserActivity.fitImageToView(background)
                }
            }
        }
        (activity.binding.view2 as TextButton).setTextColor(ColorResolver.colorOf(activity, state.applyAccentColor))
    }

    /**
     * Handles one-time notebook events for the unit list. An empty-lesson event shows a confirm
     * dialog, picker and login events are forwarded, and other event types do nothing here.
     */
    private fun handleUiEvent(value: Any?) {
        val event = value as NotebookToastEvent
        val fragment = target as UnitListFragment
        // The ShowCourseLessonInactive and ShowCourseLevelPicker branches moved to
        // app.collector.CourseLevelEventHandler (nothing creates these events).
        if (event is ShowCourseLessonEmpty) {
            // Any dialog already showing is dismissed first and the new one is stored on the
            // fragment, so only the latest of these dialogs is tracked.
            fragment.dialog?.dismiss()
            val context = fragment.requireContext()
            val dialog = ConfirmDialog(context, 2131952786, 2131952785, TargetAction(fragment, 20))
            dialog.show()
            fragment.dialog = dialog
        } else {
            // All other events go to the fragment's dispatcher: the lesson's mode picker opens in
            // the notebook's shared picker, and a login request reloads the course after the login.
            when (event) {
                is OpenModePicker -> fragment.notebookViewModel.openModePicker(event.arg, event.autoStartMode, false)
                is OpenLogin -> LoginGate.requireLoginSimple(fragment, event.screenSource, onLoginSuccess = fragment.viewModel::onLoginSucceeded)
            }
        }
    }

    /**
     * Reacts to the test-out question load: Idle does nothing, Success prepares the questions, and
     * Failure logs the error and closes the dialog. Any other value throws.
     */
    private fun handleQuestionsResult(value: Any?) {
        val dialog = target as TestOutDialog
        when (value) {
            is IdleState -> {
            }
            is Success<*> -> {
                val data = value.data as TestOutData
                val questions = data.questions as List<*>
                // An empty question list logs a questions_empty event and closes the dialog
                // instead of opening an empty test.
                if (questions.isEmpty()) {
                    dialog.logEvent(null, "questions_empty", emptyMap())
                    dialog.finish()
                    return
                }
                val audioFiles = data.linkData
                if (questions.isEmpty()) {
                    dialog.finish()
                    return
                }
                // When audio links exist, preparation is handed to QuestionsPrepareTask on the
                // dialog's lifecycle scope, and the content step below is not started here.
                if (!audioFiles.isEmpty()) {
                    dialog.lifecycleScope.launch(block = QuestionsPrepareTask(dialog, audioFiles, questions, null))
                    return
                }
                // Without audio, the content task is started directly, but only while the dialog
                // is still added to its host.
                if (dialog.isAdded) {
                    dialog.lifecycleScope.launch(block = ContentTask(dialog, questions, null, 25))
                }
            }
            is Failure -> {
                // The failure is logged with its error and no event name, then the dialog closes.
                dialog.logEvent(value.error, null, emptyMap())
                dialog.finish()
            }
            else -> throw NoWhenBranchMatchedException()
        }
    }

    /**
     * Call log list: the adapter receives the list, and when it is empty the empty-state layout
     * replaces the list view. The header shows the count, for example "3 calls".
     */
    private fun renderCallList(value: Any?) {
        @Suppress("UNCHECKED_CAST")
        val calls = value as List<Nothing>
        val fragment = target as LogFragment
        fragment.adapter.submitList(calls)
        val empty = calls.isEmpty()
        // binding!! requires the fragment's view to exist. List and empty layout are set from the
        // same flag, so they never show together.
        fragment.binding!!.recyclerView.visibility = if (empty) View.GONE else View.VISIBLE
        fragment.binding!!.layout.visibility = if (!empty) View.GONE else View.VISIBLE
        fragment.binding!!.textView.text = calls.size.toString() + " calls"
    }

    /**
     * Same pattern for the history screen: the list and the empty layout swap on emptiness, and
     * the header reads "<n> events".
     */
    private fun renderEventList(value: Any?) {
        @Suppress("UNCHECKED_CAST")
        val events = value as List<Nothing>
        val fragment = target as HistoryFragment
        fragment.adapter.submitList(events)
        val empty = events.isEmpty()
        (fragment.binding!!.recyclerView as RecyclerView).visibility = if (empty) View.GONE else View.VISIBLE
        (fragment.binding!!.option1 as LinearLayout).visibility = if (!empty) View.GONE else View.VISIBLE
        (fragment.binding!!.option4 as TextView).text = events.size.toString() + " events"
    }

    /**
     * Same pattern for the word list, but the count text comes from a formatted string resource
     * with the list size as its argument, so it can be translated.
     */
    private fun renderCountList(value: Any?) {
        @Suppress("UNCHECKED_CAST")
        val records = value as List<Nothing>
        val fragment = target as WordListFragment
        fragment.adapter.submitList(records)
        val empty = records.isEmpty()
        fragment.binding!!.recyclerView.visibility = if (empty) View.GONE else View.VISIBLE
        fragment.binding!!.layout.visibility = if (!empty) View.GONE else View.VISIBLE
        val countText = fragment.binding!!.textView
        countText.text = fragment.getString(R.string.count_text, records.size)
    }
}
