package app.changepassword.ui

import com.belmevex.heyjapan.R
import android.animation.ObjectAnimator
import android.animation.PropertyValuesHolder
import android.text.SpannableStringBuilder
import android.text.style.ImageSpan
import android.view.View
import android.view.animation.AccelerateDecelerateInterpolator
import androidx.core.content.ContextCompat
import androidx.core.view.doOnLayout
import androidx.core.view.isVisible
import app.command.PlatinumNameTransliteration
import app.command.PlatinumSpeechChar
import app.command.PlatinumSpeechScore as SpeechScore
import billing.ProductKind
import app.debug.testmode.GamificationExchangeDialog
import app.gamification5.Confirm
import app.gamification5.Failed
import app.gamification5.Insufficient
import com.belmevex.heyjapan.clean_architecture.feature.gamification.presentation.viewmodel.GamificationExchangeUiState
import app.gamification5.Success
import app.gamification5.WaterProcessing
import app.platinum.model.PlatinumNameKatakana
import app.platinum.model.PlatinumSpeechScore
import auth2.AuthDeviceLimitRow
import auth2.AuthDeviceLimitViewModel
import kotlinx.coroutines.flow.update
import kotlin.jvm.internal.FunctionReferenceImpl

/**
 * Bound function references of several screens, told apart by [dispatchId].
 */
class ActionDispatcher(
  arity: Int,
  receiver: Any?,
  owner: Class<*>,
  name: String,
  signature: String,
  flags: Int,
  @JvmField val dispatchId: Int
) : FunctionReferenceImpl(arity, receiver, owner, name, signature, flags), (Any?) -> Any? {

  // describeStartAt/updateStartAt/describeEndAt/updateEndAt (used only by dispatchIds 25-28) moved to app.changepassword.ui.DebugOverrideSetters: the debug overrides' time helpers

  override fun invoke(p1: Any?): Any? {
    // dispatchId picks both the branch and the receiver type the branch casts to. A mismatched
    // receiver or argument fails with ClassCastException.
    when (dispatchId) {
      // dispatchId 0 moved to app.changepassword.ui.ChangePasswordFieldEdits (nothing creates it): set a ChangePasswordViewModel's first field text and cleared its error
      // dispatchId 1 moved to app.changepassword.ui.ChangePasswordFieldEdits (nothing creates it): set a ChangePasswordViewModel's second field text and cleared its error
      // dispatchId 2 moved to app.changepassword.ui.VoucherSelectionCallbacks (nothing creates it): set a voucher Selection2Owner's selection
      // dispatchId 3 moved to app.changepassword.ui.VoucherSelectionCallbacks (nothing creates it): set a voucher Selection2Owner's promo clock pricing
      // dispatchId 4 moved to app.changepassword.ui.VoucherSelectionCallbacks (nothing creates it): selected a voucher Selection2Owner's clock type
      // dispatchId 5 moved to app.changepassword.ui.ChallengeInviteRenderCallback (nothing creates it): rendered a ChallengeInvite on another version's AlphabetChallengeInviteFragment
      6 -> {
        val view = p1 as View
        // Pulse around the bottom corner on the layout's end side.
        view.doOnLayout {
          // doOnLayout runs at once if the view is already laid out, otherwise after its next
          // layout, so width and height are real here. Direction 1 is right-to-left, where the
          // pivot moves to the left edge so the pulse stays anchored at the end-side bottom
          // corner.
          it.pivotX = if (it.layoutDirection == 1) 0.0f else (it.width.toFloat())
          it.pivotY = it.height.toFloat()
        }
        val scaleX = view.scaleX
        // Both axes animate from the current scaleX to 1.0833333 times it and back, e.g. 1.0 →
        // about 1.083 → 1.0. Y also starts from scaleX, so a view with unequal scales is made
        // uniform.
        val objectAnimator = ObjectAnimator.ofPropertyValuesHolder(view, *arrayOf<PropertyValuesHolder>(PropertyValuesHolder.ofFloat(View.SCALE_X, scaleX, scaleX * 1.0833333f, scaleX), PropertyValuesHolder.ofFloat(View.SCALE_Y, scaleX, scaleX * 1.0833333f, scaleX)))
        objectAnimator.duration = 1600L
        objectAnimator.interpolator = AccelerateDecelerateInterpolator()
        // -1 repeats forever. The animator is returned so whoever holds it can cancel it; nothing
        // here stops it.
        objectAnimator.repeatCount = -1
        objectAnimator.start()
        return objectAnimator
      }
      // dispatchId 7 moved to app.changepassword.ui.FailureHandlerCallback (nothing creates it): handed a Throwable to a coroutines FailureHandler
      // dispatchId 8 moved to app.changepassword.ui.NotebookChangeCacheCallback (nothing creates it): kept its change cache for another version's notebook events (app.vocab.notebook.events: EntryUpdated merged, notebook/sync events cleared)
      // dispatchId 9 moved to app.changepassword.ui.IapPackageBusyCallback (nothing creates it): marked IapUpgradeBottomSheet's package views busy while a VoucherState was Ok
      10 -> {
        val k = p1 as GamificationExchangeUiState
        val receiver = this.receiver as GamificationExchangeDialog
        // The dialog's render. Its ExchangeDialogBinding names the views by lookup slot; by the
        // layout's ids (buttons, row, progress bar, then the tv_* labels in name order):
        // backgroundImage = action button, shadowFrame = secondary button, emptyLabel = exchange
        // row, tabContainer = progress bar, emptyState = bottle count, tabRow = message, sidebar =
        // progress text, tabBar = title, view5 = water count.
        (receiver.binding!!).view5.text = k.water.toString()
        (receiver.binding!!).emptyState.text = k.bottles.toString()
        val z = k is Confirm
        val z1 = k is Success
        (receiver.binding!!).emptyLabel.isVisible = !(z || z1)
        (receiver.binding!!).tabRow.isVisible = !z
        val z2 = k is WaterProcessing
        // The dialog can't be cancelled while water is processing unless isDismissable() allows
        // it.
        receiver.isCancelable = !z2 || receiver.isDismissable
        (receiver.binding!!).shadowFrame.isVisible = !z2
        (receiver.binding!!).sidebar.isVisible = k is Insufficient
        (receiver.binding!!).tabContainer.isVisible = k is Insufficient
        if (k is Confirm) {
          val f = k
          (receiver.binding!!).tabBar.setText(R.string.title_03c6)
          val c0 = f.price
          val drawable = ContextCompat.getDrawable(receiver.requireContext(), 2131231442)
          (receiver.binding!!).backgroundImage.text = if (drawable == null) {
            // Without the icon drawable, the label is followed by two spaces and the price as
            // plain text.
            receiver.getString(R.string.spannable_string_builder) + "  " + c0
          } else {
            val dimensionPixelSize = receiver.resources.getDimensionPixelSize(R.dimen.dimension_pixel_size)
            drawable.setBounds(0, 0, dimensionPixelSize, dimensionPixelSize)
            // Alignment 2 centres the icon vertically on the text. A single space is appended and
            // then covered by the icon span.
            val imageSpan = ImageSpan(drawable, 2)
            val spannableStringBuilder = SpannableStringBuilder().append(receiver.getString(R.string.spannable_string_builder)).append("  ")
            val length = spannableStringBuilder.length
            spannableStringBuilder.append(" ")
            spannableStringBuilder.setSpan(imageSpan, length, spannableStringBuilder.length, 33)
            spannableStringBuilder.append(" ").append(c0.toString())
          }
          (receiver.binding!!).backgroundImage.isEnabled = true
          (receiver.binding!!).backgroundImage.setBackgroundResource(2131232874)
          (receiver.binding!!).shadowFrame.setText(R.string.secondary_button_03b6)
        } else if (k is Insufficient) {
          val h = k
          (receiver.binding!!).tabBar.setText(R.string.title_03c0)
          (receiver.binding!!).tabRow.text = receiver.getString(R.string.message_03bf, h.needed, h.bottles)
          (receiver.binding!!).sidebar.text = receiver.getString(R.string.progress_text, h.water, h.price)
          val progress = h.price
          ((receiver.binding!!).tabContainer).progress = if (progress > 0) (h.water * 100 / progress) else 0
          (receiver.binding!!).backgroundImage.text = receiver.getString(R.string.action_button_03be, h.needed)
          (receiver.binding!!).backgroundImage.isEnabled = true
          (receiver.binding!!).backgroundImage.setBackgroundResource(2131232874)
          (receiver.binding!!).shadowFrame.setText(R.string.secondary_button)
          // Analytics are logged only when the dialog is not dismissable. The same holds for the
          // success and failure events below.
          if (!receiver.isDismissable) {
            val i1 = receiver.analytics
            i1.logEvent("gam_exchange_insufficient", mapOf(Pair("shortfall", Integer.valueOf(h.needed)), Pair("water", Integer.valueOf(h.water))))
          }
        } else if (z2) {
          (receiver.binding!!).tabBar.setText(R.string.title_03bc)
          (receiver.binding!!).tabRow.setText(R.string.message_03bd)
          (receiver.binding!!).backgroundImage.setText(R.string.title_03bc)
          (receiver.binding!!).backgroundImage.isEnabled = false
          (receiver.binding!!).backgroundImage.setBackgroundResource(2131232873)
        } else if (k is Success) {
          val s = k
          receiver.exchanged = true
          (receiver.binding!!).tabBar.setText(R.string.title_03c3)
          (receiver.binding!!).tabRow.text = receiver.getResources().getQuantityString(R.plurals.message, s.bottles, s.bottles)
          (receiver.binding!!).tabRow.setTextAppearance(2132017846)
          (receiver.binding!!).backgroundImage.isEnabled = true
          (receiver.binding!!).backgroundImage.setText(R.string.action_button_03b5)
          (receiver.binding!!).backgroundImage.setBackgroundResource(2131232874)
          (receiver.binding!!).shadowFrame.visibility = View.GONE
          if (!receiver.isDismissable) {
            val i1 = receiver.analytics
            i1.logEvent("gam_exchange_success", mapOf(Pair("water", Integer.valueOf(s.water)), Pair("bottles", Integer.valueOf(s.bottles))))
          }
        } else {
          // Failed is the only state left. Any other PurchaseResult throws.
          if (k !is Failed) {
            throw NoWhenBranchMatchedException()
          }
          (receiver.binding!!).tabBar.setText(R.string.title)
          (receiver.binding!!).tabRow.setText(R.string.message)
          (receiver.binding!!).backgroundImage.setText(R.string.action_button_03c2)
          (receiver.binding!!).backgroundImage.isEnabled = true
          (receiver.binding!!).backgroundImage.setBackgroundResource(2131232874)
          (receiver.binding!!).shadowFrame.setText(R.string.secondary_button)
          if (!receiver.isDismissable) {
            receiver.analytics.logEvent("gam_exchange_error", mapOf(Pair("result", "exchange_failed")))
          }
        }
      }
      // dispatchId 11 moved to app.changepassword.ui.GamificationRepairRender (nothing creates it): rendered a GamificationResult on another version's GamificationRepairBottomSheet
      // dispatchId 12 moved to app.changepassword.ui.GamificationShareImageCallback (nothing creates it): saved or shared GamificationShareBottomSheet's image, asking another version's permissionLauncher below API 29
      // dispatchId 13 moved to app.changepassword.ui.GamificationStatsPatches (nothing creates it): patched another version's GamificationViewModel stats water count
      // dispatchId 14 moved to app.changepassword.ui.GamificationStatsPatches (nothing creates it): patched another version's GamificationViewModel stats bottle count
      // dispatchId 15 moved to app.changepassword.ui.GamificationStatsPatches (nothing creates it): patched another version's GamificationViewModel stats streak
      16 -> {
        val e = p1 as PlatinumSpeechScore
        val integer = e.score
        if (integer != null) {
          val list = e.chars
          if (list != null) {
            // The returns inside this inline map leave invoke itself. One character with a missing
            // or empty text, a missing score or a missing correct flag makes the whole result
            // null, not just that entry.
            val chars = list.map { d ->
              val s = d.charValue?.takeIf { it.isNotEmpty() } ?: return null
              val score = d.wordIndex ?: return null
              val correct = d.correct ?: return null
              PlatinumSpeechChar(s, score, correct)
            }
            return SpeechScore(integer, ArrayList(chars))
          }
        }
        return null
      }
      17 -> {
        val b1 = p1 as PlatinumNameKatakana
        val s = b1.katakana
        if (s != null) {
          // Name and reading are trimmed. A blank name gives no result at all, while a blank
          // reading just becomes null.
          val string = s.trim()
          if (string.isNotEmpty()) {
            var reading: String? = null
            val s4 = b1.romaji
            if (s4 != null) {
              val s5 = s4.trim()
              if (s5.isNotEmpty()) {
                reading = s5
              }
            }
            return PlatinumNameTransliteration(string, reading)
          }
        }
        return null
      }
      18 -> {
        val longValue = (p1 as Number).toLong()
        val c0 = ((this.receiver as AuthDeviceLimitViewModel))._state
        // Toggles are ignored while loading. Otherwise the row with a matching id flips its
        // selection and any error message is cleared.
        if (!c0.value.isLoading) {
          c0.update { b3 ->
            b3.copy(rows = b3.rows.map { row ->
              val id = row.id
              if (id == longValue) AuthDeviceLimitRow(row.label, id, !row.selected) else row
            }, errorMessage = null)
          }
        }
      }
      19 -> {
        val s = p1 as String
        // An empty value shows the default label instead of a blank.
        return if (s.isEmpty()) "mặc định (mid 62)" else s
      }
      // dispatchId 20 moved to app.changepassword.ui.DebugOverrideSetters (nothing creates it): set the debug overrides' mid on another version's ProfileViewModel
      21 -> {
        val s = p1 as String
        return if (s.isEmpty()) "theo kịch bản chấm" else s
      }
      // dispatchId 22 moved to app.changepassword.ui.DebugOverrideSetters (nothing creates it): set the debug overrides' scoring script on another version's ProfileViewModel
      23 -> {
        val p = p1 as ProductKind
        val s = when (p.ordinal) {
          0 -> "theo config_iap"

          1 -> "BẬT"

          2 -> "TẮT"

          else -> {
            throw NoWhenBranchMatchedException()
          }
        }
        return s
      }
      // dispatchId 24 moved to app.changepassword.ui.DebugOverrideSetters (nothing creates it): set the debug overrides' IAP mode on another version's ProfileViewModel
      // dispatchId 25 moved to app.changepassword.ui.DebugOverrideSetters (nothing creates it): described the debug overrides' start time (DebugOverridesScreen.describeTime)
      // dispatchId 26 moved to app.changepassword.ui.DebugOverrideSetters (nothing creates it): set the debug overrides' start time on another version's ProfileViewModel
      // dispatchId 27 moved to app.changepassword.ui.DebugOverrideSetters (nothing creates it): described the debug overrides' end time (DebugOverridesScreen.describeTime)
      // dispatchId 28 moved to app.changepassword.ui.DebugOverrideSetters (nothing creates it): set the debug overrides' end time on another version's ProfileViewModel
      // the other dispatchIds (default branch) moved to app.changepassword.ui.DebugOverrideSetters (nothing creates them): applied a debug preset by index on another version's ProfileViewModel
      else -> throw IllegalStateException("ActionDispatcher: no body for dispatchId $dispatchId")
    }
    // Branches without their own return yield Unit.
    return Unit
  }
}
