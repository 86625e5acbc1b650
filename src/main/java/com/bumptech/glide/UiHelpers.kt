/*
 * Static helpers for screens: they find unanswered ids from answer records, apply blur and tints,
 * build a bottom-sheet confirmation, style buttons by state, wire end-of-game buttons, and turn
 * auth and voucher outcomes into dialog messages and short reason tags. The outcome helpers chain
 * together. failReason takes its tag from redeemErrorPrompt or voucherFailurePrompt, and
 * voucherFailurePrompt builds most of its prompts through closePrompt, so a tag comes from the
 * same prompt that would be shown. The celebration helpers share a ClickHandler's target:
 * observeCelebrations stores the latest list there, and launchPendingCelebrations reads it and
 * clears it. The price helpers produce labels only for premium-tier offers with a non-blank price
 * text.
 */
package com.bumptech.glide

import com.belmevex.heyjapan.R
import vocab.notebook.BelmeRiaGameEndButtons as ActionButtons
import vocab.notebook.EndAction as ButtonAction
import app.auth3.NetworkFailure
import app.auth3.AuthState
import app.auth3.Activated as Redeemed
import app.auth3.VoucherFailure
import app.auth3.Rejected
import app.auth3.SessionExpired
import app.auth3.ActivationFailure as UnexpectedFailure
import feedback.DialogMessage
import feedback.ActionType
import app.util5.AppUtils
import app.billing.plan.ClickHandler
import androidx.sqlite.SQLiteStatement as DbStatement
import android.content.Context
import android.content.Intent
import android.graphics.RenderEffect
import android.graphics.Shader
import android.graphics.drawable.Drawable
import android.os.Build
import android.support.v4.media.session.ShapeBackgrounds
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.core.view.updateLayoutParams
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.viewModelScope
import app.support3.WindowStyles
import app.holder3.TaggedHolder as ButtonListener
import app.callbacks3.ValueListener
import com.belmevex.heyjapan.clean_architecture.core.ui.buttons.ImageButton
import com.belmevex.heyjapan.clean_architecture.core.ui.buttons.LinearButton
import com.belmevex.heyjapan.clean_architecture.core.ui.buttons.TextButton
import app.blackfriday.PlanTier
import androidx.activity.result.ActivityResultLauncher
import androidx.datastore.preferences.core.Preferences as PreferenceValues
import app.viewmodel.MessageViewModel
import kotlinx.coroutines.launch
import app.gamification5.ActivityRecordViewModel as CelebrationViewModel
import app.model2.AnswerItem
import app.command.PlatinumOffer as OfferDetails
import com.google.android.material.bottomsheet.BottomSheetDialog as SheetDialog
import app.coroutine6.CopyKey as BadgeKind
import app.coroutine6.PriceCopy as BadgeText
import app.coroutine6.PriceBox as PriceBoxLabels
import java.io.IOException
import java.io.Serializable

/**
 * Subclasses supply write, bind and createQuery; every helper lives in the companion and needs no
 * instance.
 */
abstract class UiHelpers {

    // (m, Room's EntityInsertionAdapter insert, moved to com.bumptech.glide.RoomEntityInsertRole: library code R8 merged in, no app caller.)

    @Throws(IOException::class)
    abstract fun write(bytes: ByteArray, offset: Int, length: Int)

    abstract fun bind(statement: DbStatement, entity: Any)

    abstract fun createQuery(): String

    companion object {
        const val a = 0
        const val b = 0
        const val c = 0
        const val d = 0
        const val e = 0
        const val f = 0

        // A(error) moved to com.bumptech.glide.AppErrorClassifier (nothing calls it): told another version's retryable AppError kinds (network, timeout, server, HTTP, parse, storage).

        @JvmStatic
        fun wrongAnswerIds(ids: List<*>?, lessons: List<AnswerItem>?): Set<Int> {
            // Entries of any type are turned into strings and parsed, so nulls and non-numeric
            // entries are dropped and duplicates collapse; for example [3, "3", null, "x", 5]
            // becomes {3, 5}.
            val requested = (ids ?: emptyList<Any?>()).mapNotNull { it?.toString()?.toIntOrNull() }.toSet()
            // With nothing requested the result is empty, whatever the answer records hold.
            if (requested.isEmpty()) {
                return emptySet()
            }
            val states = lessons ?: emptyList()
            // With no records to check against, every requested id is returned unfiltered.
            if (states.isEmpty()) {
                return requested
            }
            // An id counts as completed if any record for it is correct, even when other records
            // for the same id are not.
            val completed = states.filter { it.correct }.map { it.answerId }.toSet()
            // Example: requested {1, 2, 3} with records (1 correct) and (2 wrong) gives known {1,
            // 2} and completed {1}, so the result is {2}; id 3 is dropped because no record exists
            // for it. The LinkedHashSet keeps the requested order.
            val known = states.map { it.answerId }.toSet()
            // Only ids that exist in the states and are not completed yet
            return requested.filterTo(LinkedHashSet()) { it in known && it !in completed }
        }

        @JvmStatic
        fun setBlur(view: View, enabled: Boolean, radius: Float, mode: Shader.TileMode) {
            // RenderEffect needs API 31; below that the call does nothing, so it neither adds a
            // blur nor clears an existing one.
            if (Build.VERSION.SDK_INT >= 31) {
                // The radius is doubled and then converted from dp to pixels; radius 5 on a screen
                // with density 2.0 gives 20 px on both axes.
                val blurRadius = android.util.TypedValue.applyDimension(android.util.TypedValue.COMPLEX_UNIT_DIP, radius * 2.0f, view.resources.displayMetrics)
                // Passing null removes any earlier effect, which happens when blur is disabled or
                // the computed radius is zero or negative.
                view.setRenderEffect(
                    if (enabled && blurRadius > 0.0f) RenderEffect.createBlurEffect(blurRadius, blurRadius, mode) else null,
                )
            }
        }

        @JvmStatic
        fun setTint(color: Int, drawable: Drawable) {
            drawable.setTint(color)
        }

        @JvmStatic
        fun showConfirmSheet(context: Context, onConfirm: () -> Any?) {
            // The dismiss callback is a no-op, so the dismiss button only closes the sheet.
            val onDismiss: () -> Unit = {}
            val activity = AppUtils.findActivity(context)
            // When no activity can be found from the context, or it is finishing or destroyed, the
            // method returns and shows nothing.
            if (activity == null || activity.isFinishing || activity.isDestroyed) {
                return
            }
            // The layout is inflated without a parent because its root becomes the dialog's
            // content.
            val view = LayoutInflater.from(context).inflate(2131558663, null, false)
            // missingId always holds the id being looked up, so if a lookup returns null the
            // exception below names the first view that was not found.
            var missingId = R.id.confirm_button_02b5
            val confirmButton: TextButton? = BindingHelpers.findChildViewById(view, R.id.confirm_button_02b5)
            if (confirmButton != null) {
                missingId = R.id.dismiss_button
                val dismissButton: TextButton? = BindingHelpers.findChildViewById(view, R.id.dismiss_button)
                if (dismissButton != null) {
                    missingId = R.id.icon_0684
                    val icon: ImageView? = BindingHelpers.findChildViewById(view, R.id.icon_0684)
                    if (icon != null) {
                        // A layout whose root is not a LinearButton throws ClassCastException
                        // here.
                        val root = view as LinearButton
                        missingId = R.id.message_view_1122
                        val messageView: TextView? = BindingHelpers.findChildViewById(view, R.id.message_view_1122)
                        if (messageView != null) {
                            missingId = R.id.title_view_1123
                            val titleView: TextView? = BindingHelpers.findChildViewById(view, R.id.title_view_1123)
                            if (titleView != null) {
                                val dialog = SheetDialog(context, R.style.BottomSheetDialog)
                                dialog.setContentView(root)
                                // Colour 0 is fully transparent, so the sheet container shows the
                                // layout's own background.
                                dialog.window?.findViewById<View>(R.id.sheet_container)?.setBackgroundColor(0)
                                dialog.window?.let { WindowStyles.applyNavigationColor(0, it) }
                                icon.setImageResource(2131232403)
                                titleView.setText(R.string.title_view_08fe)
                                messageView.setText(R.string.message_view)
                                confirmButton.setText(R.string.confirm_button_05ee)
                                // Each button dismisses the sheet before running its callback, so
                                // a callback that opens another dialog does not stack on this one.
                                confirmButton.setOnClick {
                                    dialog.dismiss()
                                    onConfirm()
                                }
                                dismissButton.setText(R.string.dismiss_button)
                                dismissButton.setOnClick {
                                    dialog.dismiss()
                                    onDismiss()
                                }
                                dialog.show()
                                return
                            }
                        }
                    }
                }
            }
            // This is reached only when one of the nested lookups returned null.
            val resourceName = view.resources.getResourceName(missingId)
            throw NullPointerException("Missing required view with ID: $resourceName")
        }

        // F(result) moved to com.bumptech.glide.SpeechApiErrorMapper (nothing calls it): mapped an ApiResult failure to another version's SpeechError (error body codes, audio expiry, timeouts).

        @JvmStatic
        fun styleImageButton(button: ImageButton, isActive: Boolean) {
            // An active button gets an accent-colour fill. An inactive one gets a bar_color fill
            // with a stroke of stroke_width. Both use the same corner radius.
            val cornerRadius = button.resources.getDimension(R.dimen.cornerRadius_0261)
            val background: Drawable = if (isActive) {
                ShapeBackgrounds.rectangle(
                    button.context, AppUtils.resolveThemeAttrData(R.attr.accentColor, button.context), null, null,
                    null, null, cornerRadius, null, null, null, null, null, 4028,
                )
            } else {
                ShapeBackgrounds.rectangle(
                    button.context, AppUtils.resolveThemeAttrData(R.attr.bar_color, button.context), null,
                    AppUtils.resolveThemeAttrData(2130969510, button.context), null,
                    button.resources.getDimension(R.dimen.stroke_width_0079), cornerRadius, null, null, null, null, null, 3988,
                )
            }
            button.background = background
            // Active buttons have their image tinted with the textPrimary theme colour; inactive
            // ones get a filter colour of 0.
            button.setColorFilter(if (isActive) AppUtils.resolveThemeAttrData(R.attr.textPrimary, button.context) else 0)
        }

        @JvmStatic
        fun styleTextButton(button: TextButton, isEnabled: Boolean) {
            // An enabled button gets a stroked background built with the value from
            // readStringArrayResource. A disabled one gets a plain color_fill background.
            val cornerRadius = button.resources.getDimension(R.dimen.cornerRadius)
            val background: Drawable = if (isEnabled) {
                ShapeBackgrounds.rectangle(
                    button.context, null, AppUtils.readStringArrayResource(button.context),
                    AppUtils.resolveThemeAttrData(2130968770, button.context), null,
                    button.resources.getDimension(2131165427), cornerRadius, null, null, null, null, null, 3986,
                )
            } else {
                ShapeBackgrounds.rectangle(
                    button.context, AppUtils.resolveThemeAttrData(R.attr.color_fill, button.context), null, null,
                    null, null, cornerRadius, null, null, null, null, null, 4028,
                )
            }
            button.background = background
            button.setTextColor(AppUtils.resolveThemeAttrData(if (isEnabled) R.attr.textPrimary else R.attr.disabled, button.context))
            // Setting isEnabled last makes a disabled button ignore clicks as well as look
            // disabled.
            button.isEnabled = isEnabled
        }

        @JvmStatic
        fun observeMessageViewModel(context: Context, owner: ViewModelStoreOwner, lifecycleOwner: LifecycleOwner, listener: ValueListener?) {
            // ViewModelProvider returns the same instance for the same owner, so repeated calls
            // share one view model, but each call adds another pair of observers.
            val viewModel = ViewModelProvider(owner)[MessageViewModel::class.java]
            // Each message is handed back to the view model together with the context, because the
            // view model itself is not given one.
            viewModel.messages.observe(lifecycleOwner) { message ->
                viewModel.onMessage(context, message)
            }
            // Results are observed only when a listener is given; otherwise they are never
            // delivered here.
            if (listener != null) {
                viewModel.results.observe(lifecycleOwner) { result ->
                    listener.onResult(result)
                }
            }
            // The language code is read from resources on the calling thread and then passed to
            // load inside viewModelScope, which is cancelled when the view model is cleared.
            val message = context.getString(R.string.app_language_code)
            viewModel.viewModelScope.launch {
                viewModel.load(message)
            }
        }

        @JvmStatic
        fun bindEndButtons(content: View, buttons: ActionButtons, listener: ButtonListener) {
            val showClose = buttons.close
            val primaryView = content.findViewById<TextView>(R.id.primary_view)
            // The primary action is always shown, and its text comes from endActionText.
            primaryView.setText(endActionText(buttons.primary))
            primaryView.setOnClickListener { listener.onAction(buttons.primary) }
            val secondaryView = content.findViewById<TextView>(R.id.secondary_view)
            val secondary = buttons.secondary
            // When there is no secondary action, the view is hidden and its listener removed, so
            // an earlier bind's action cannot fire.
            secondaryView.visibility = if (secondary == null) View.GONE else View.VISIBLE
            if (secondary != null) {
                secondaryView.setText(endActionText(secondary))
                secondaryView.setOnClickListener { listener.onAction(secondary) }
            } else {
                secondaryView.setOnClickListener(null)
            }
            val closeView = content.findViewById<View>(R.id.close_view)
            // Without a close button the method returns early and leaves the close view's listener
            // and margin as they were.
            closeView.visibility = if (!showClose) View.GONE else View.VISIBLE
            if (!showClose) {
                return
            }
            closeView.setOnClickListener { listener.onClose() }
            // The close view's top margin becomes a fixed dimension plus the top margin of the
            // top_margin view, for example 16 + 24 = 40 px. Layout params that are not
            // MarginLayoutParams throw ClassCastException.
            val topMargin = (content.findViewById<View>(R.id.top_margin).layoutParams as ViewGroup.MarginLayoutParams).topMargin
            closeView.updateLayoutParams<ViewGroup.MarginLayoutParams> {
                this.topMargin = content.resources.getDimensionPixelSize(2131168669) + topMargin
            }
        }

        @JvmStatic
        fun closePrompt(messageRes: Int, reason: String): DialogMessage {
            // Every prompt built here shares the CLOSE action and the same three flags; only the
            // message resource and the reason tag vary.
            return DialogMessage(messageRes, ActionType.CLOSE, false, true, false, reason)
        }

        @JvmStatic
        fun checkToIndex(toIndex: Int, size: Int) {
            // A toIndex equal to size passes because it is an exclusive end. Negative values are
            // not checked here.
            if (toIndex > size) {
                throw IndexOutOfBoundsException("toIndex ($toIndex) is greater than size ($size).")
            }
        }

        // (i, kotlinx.serialization's encodeNullableSerializableValue, moved to com.bumptech.glide.SerializationNullableEncodeRole: library code, no app
        // caller.)

        @JvmStatic
        fun failReason(outcome: AuthState): String? {
            // SessionExpired gets its fixed tag here because redeemErrorPrompt returns null for
            // it. Redeemed yields no tag.
            return when (outcome) {
                is Rejected -> {
                    // ALREADY_OWNED is checked first and never reaches voucherFailurePrompt. Any reason for which it
                    // gives no prompt yields null.
                    if (outcome.reason == VoucherFailure.ALREADY_OWNED) "owned" else voucherFailurePrompt(outcome.reason)?.failReason
                }
                is SessionExpired -> "session"
                is NetworkFailure, is UnexpectedFailure -> redeemErrorPrompt(outcome)?.failReason
                is Redeemed -> null
                else -> null // Dismissed and any other outcome (AuthState is not sealed here)
            }
        }

        @JvmStatic
        fun valueOrDefault(preferences: PreferenceValues, key: PreferenceValues.Key<*>, defaultValue: Serializable): Any {
            // An absent key gives null, which is the only case that falls back to defaultValue.
            var value: Any? = preferences.asMap()[key]
            // Byte arrays are handed out as copies so the stored value stays unchanged
            if (value is ByteArray) {
                value = value.copyOf()
            }
            // A stored value of a different type than defaultValue is returned as it is.
            return value ?: defaultValue
        }

        @JvmStatic
        fun observeCelebrations(fragment: Fragment, viewModel: CelebrationViewModel, box: ClickHandler, onCelebrations: (Any?) -> Unit) {
            // The view model posts its celebrations wrapped in a one-shot award event.
            viewModel.events.observe(fragment.viewLifecycleOwner) { event ->
                val celebrations = event?.celebrations
                // The list is stored before the callback runs, so a callback that calls
                // launchPendingCelebrations finds it. A null event stores null and drops any list
                // still pending.
                box.target = celebrations
                onCelebrations(celebrations)
            }
        }

        // n moved to com.bumptech.glide.AuthRetryHelpers (nothing calls it: its one caller, belmeria/VocabLoadContinuation2, is left out).

        @JvmStatic
        fun endActionText(action: ButtonAction): Int {
            // Text is chosen by ordinal, so reordering ButtonAction's constants changes which text
            // each action shows, and a fourth constant throws.
            return when (action.ordinal) {
                0 -> 2131955018
                1 -> 2131954817
                2 -> R.string.secondary
                else -> throw NoWhenBranchMatchedException()
            }
        }

        @JvmStatic
        fun launchPendingCelebrations(fragment: Fragment, box: ClickHandler, launcher: ActivityResultLauncher<Intent>): Boolean {
            // When the fragment has no activity, false is returned and the pending list stays in
            // the box.
            val activity = fragment.activity ?: return false
            return launchPendingCelebrations(activity, box, launcher)
        }

        @JvmStatic
        fun launchPendingCelebrations(activity: FragmentActivity, box: ClickHandler, launcher: ActivityResultLauncher<Intent>): Boolean {
            // A target that is not a List throws ClassCastException here.
            val pending = box.target as List<*>?
            box.target = null
            // The target is cleared before launching, so a pending list is used only once. It is
            // also dropped when createIntent returns null.
            if (pending != null) {
                val intent = com.belmevex.heyjapan.clean_architecture.feature.gamification.presentation.GamificationCelebrationActivity.createIntent(activity, pending, false)
                if (intent != null) {
                    // true means an intent was actually launched; every other path returns false.
                    launcher.launch(intent, null)
                    return true
                }
            }
            return false
        }

        // r(invite) moved to com.bumptech.glide.ChallengeInviteBannerMapper (nothing calls it): built another version's InviteBanner from a ChallengeInvite.

        @JvmStatic
        fun redeemErrorPrompt(outcome: AuthState): DialogMessage? {
            // Voucher rejections go to voucherFailurePrompt. Network failures are chosen by the
            // ordinal of their kind: the first two kinds share a message and differ only in tag,
            // and the third matches the prompt for UnexpectedFailure.
            return when (outcome) {
                is Rejected -> voucherFailurePrompt(outcome.reason)
                is NetworkFailure -> when (outcome.kind.ordinal) {
                    0 -> DialogMessage(2131955409, ActionType.RETRY, true, false, false, "offline")
                    1 -> DialogMessage(2131955409, ActionType.RETRY, true, false, false, "timeout")
                    2 -> DialogMessage(2131955408, ActionType.RETRY, true, false, true, "unknown")
                    else -> throw NoWhenBranchMatchedException()
                }
                is UnexpectedFailure -> DialogMessage(2131955408, ActionType.RETRY, true, false, true, "unknown")
                is Redeemed, is SessionExpired -> null
                else -> null // Dismissed and any other outcome (AuthState is not sealed here)
            }
        }

        @JvmStatic
        fun voucherFailurePrompt(reason: VoucherFailure): DialogMessage? {
            // Reasons are mapped by ordinal. Several reasons share one message resource but keep
            // distinct tags, and ordinal 5 yields no prompt.
            return when (reason.ordinal) {
                0 -> closePrompt(2131952931, "not_found")
                1 -> closePrompt(2131952931, "not_started")
                2 -> closePrompt(2131955407, "expired")
                3 -> closePrompt(2131955406, "exhausted")
                4 -> closePrompt(2131955410, "used")
                5 -> null
                6 -> closePrompt(2131952931, "not_free")
                // This one is built directly because its flags differ from those closePrompt always sets.
                7 -> DialogMessage(2131955408, ActionType.CLOSE, false, false, false, "too_many")
                else -> throw NoWhenBranchMatchedException()
            }
        }

        // u(counts, currentProduct, candidates, tier, ...) and v moved to com.bumptech.glide.PurchaseOwnershipCheck (nothing calls them): another version's owned-purchase check (PurchaseCheck, OwnedProduct, OwnedTier).

        // v(productId, counts) (only u used it) moved with it to com.bumptech.glide.PurchaseOwnershipCheck: an owned count through another version's ProductKeys.

        @JvmStatic
        fun premiumPriceBadge(offer: OfferDetails): BadgeText? {
            // Surrounding whitespace is trimmed, and a blank price counts as missing; for example
            // "  4.99 " becomes "4.99".
            var label = offer.priceText?.trim()?.takeIf { it.isNotEmpty() }
            // A non-premium tier yields no badge even when a price text is present.
            if (offer.tier != PlanTier.PREMIUM) {
                label = null
            }
            if (label != null) {
                return BadgeText(BadgeKind.PREMIUM_ONLY_MORE, label)
            }
            return null
        }

        @JvmStatic
        internal fun priceBoxLabels(offer: OfferDetails): PriceBoxLabels {
            // The label is derived exactly as in premiumPriceBadge, so both helpers agree on when
            // a price is shown.
            var label = offer.priceText?.trim()?.takeIf { it.isNotEmpty() }
            if (offer.tier != PlanTier.PREMIUM) {
                label = null
            }
            if (label == null) {
                // Without a label, every field is null, including the original price and the
                // discount.
                return PriceBoxLabels(null, null, null)
            }
            // The original price is dropped when it is blank or equals the label after trimming;
            // for example label "4.99" and original " 4.99" give null.
            val secondary = offer.originalPriceText?.trim()?.takeIf { it.isNotEmpty() && it != label }
            // A discount of zero or less is treated as absent.
            val bonus = offer.discountPercent?.takeIf { it > 0 }
            return PriceBoxLabels(BadgeText(BadgeKind.PRICE_BOX_ONLY_MORE, label), secondary, bonus)
        }

        // (y, emoji2's MetadataListReader font-table reader, moved to com.bumptech.glide.Emoji2MetadataReaderRole: library code R8 merged in, no app
        // caller.)

        // z moved to com.bumptech.glide.AuthRetryHelpers (nothing calls it: its callers are left out or proposed, see there).
    }
}
