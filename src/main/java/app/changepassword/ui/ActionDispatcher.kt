package app.changepassword.ui

import android.animation.ObjectAnimator
import android.animation.PropertyValuesHolder
import android.content.Intent
import android.os.Build
import android.provider.Telephony
import android.text.SpannableStringBuilder
import android.text.style.ForegroundColorSpan
import android.text.style.ImageSpan
import android.text.style.RelativeSizeSpan
import android.text.style.StyleSpan
import android.text.style.TypefaceSpan
import android.view.View
import android.view.animation.AccelerateDecelerateInterpolator
import androidx.core.content.ContextCompat
import androidx.core.view.doOnLayout
import androidx.core.view.isGone
import androidx.core.view.isVisible
import androidx.lifecycle.viewModelScope
import app.account.state.ProfileViewModel
import app.alphabet.challenge.toInviteCopy
import app.alphabet.model.ChallengeInvite
import app.changepassword.ChangePasswordViewModel
import app.changepassword.validation.FieldErrors
import app.command.PlatinumNameTransliteration
import app.command.PlatinumSpeechChar
import app.command.PlatinumSpeechScore as SpeechScore
import app.coroutines.FailureHandler
import app.debug.overrides.DebugOverridesScreen
import billing.ProductKind
import app.debug.testmode.GamificationExchangeDialog
import app.debug.testmode.GamificationRepairBottomSheet
import app.debug.testmode.GamificationShareBottomSheet
import app.gamification.share.ShareTarget
import app.gamification5.Confirm
import app.gamification5.Failed
import app.gamification5.FailedResult
import app.gamification5.GamificationResult
import app.gamification5.GamificationViewModel
import app.gamification5.Insufficient
import app.gamification5.Offer
import com.belmevex.heyjapan.clean_architecture.feature.gamification.presentation.viewmodel.GamificationExchangeUiState
import app.gamification5.RepairUnavailable
import app.streak.Repaired
import app.gamification5.StreakProcessing
import app.gamification5.Success
import app.gamification5.SuccessResult
import app.gamification5.WaterProcessing
import app.gamification5.levelIconRes
import app.iap.IapUpgradeBottomSheet
import app.platinum.model.PlatinumNameKatakana
import app.platinum.model.PlatinumSpeechScore
import app.quiz.ui.AlphabetChallengeInviteFragment
import app.text.spanEnd
import fonts.FontLoader.loadFont
import themes.getThemeColor as resolveThemeColor
import app.ui.widget.CenteredImageSpan
import app.ui.widget.PriceLabelLayout
import app.vocab.notebook.cacheValueOf
import vocab.notebook.dialog.CaseFunction
import app.vocab.notebook.events.CacheReset
import app.vocab.notebook.events.EntriesDeleted
import app.vocab.notebook.events.EntriesMoved
import app.vocab.notebook.events.EntryUpdated
import app.vocab.notebook.events.NotebookCreated
import app.vocab.notebook.events.NotebookDeleted
import app.vocab.notebook.events.NotebookRenamed
import app.vocab.notebook.events.SyncFinished
import syrevel.BelmeRiaEvent
import app.blackfriday.ClockType
import app.voucher2.Ok
import app.blackfriday.PromoPricing
import app.lesson.download2.Selection as VoucherSelection
import app.voucher2.VoucherState
import app.voucher2.selection.Selection2Owner
import auth2.AuthDeviceLimitRow
import auth2.AuthDeviceLimitViewModel
import com.belmevex.heyjapan.clean_architecture.core.ui.texts.LineHeightTextView
import com.belmevex.heyjapan.clean_architecture.feature.iap.presentation.ui.IapBottomDrawerView
import com.belmevex.heyjapan.clean_architecture.feature.iap.presentation.ui.IapPackageTabView
import com.belmevex.heyjapan.clean_architecture.feature.platinum_touchpoint.presentation.alphabet.PlatinumAlphabetChallengeInviteView
import com.belmevex.heyjapan.clean_architecture.feature.vocab_notebook.data.datasources.BelmeRiaChangeListener
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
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

  private fun describeStartAt(value: Any?): Any? {
    val l1 = value as Long?
    return DebugOverridesScreen.describeTime(l1)
  }

  private fun updateStartAt(value: Any?): Any? {
    val l1 = value as Long?
    val receiver = this.receiver as ProfileViewModel
    // The state is updated first, so the launched persist sees the new value. The coroutine is
    // cancelled if the ViewModel is cleared.
    receiver.state.update { it.copy(overrides = it.overrides.copy(startAt = l1)) }
    receiver.viewModelScope.launch { receiver.persistOverrides() }
    return Unit
  }

  private fun describeEndAt(value: Any?): Any? {
    val l1 = value as Long?
    return DebugOverridesScreen.describeTime(l1)
  }

  private fun updateEndAt(value: Any?): Any? {
    val l1 = value as Long?
    val receiver = this.receiver as ProfileViewModel
    receiver.state.update { it.copy(overrides = it.overrides.copy(endAt = l1)) }
    receiver.viewModelScope.launch { receiver.persistOverrides() }
    return Unit
  }

  override fun invoke(p1: Any?): Any? {
    // dispatchId picks both the branch and the receiver type the branch casts to. A mismatched
    // receiver or argument fails with ClassCastException.
    when (dispatchId) {
      0 -> {
        val s = p1 as String
        val receiver = this.receiver as ChangePasswordViewModel
        val g = receiver.state
        g.value = g.value.copy(primaryText = s, errors = FieldErrors.clearing(g.value.errors, 5))
      }
      1 -> {
        val s = p1 as String
        val receiver = this.receiver as ChangePasswordViewModel
        val g = receiver.state
        g.value = g.value.copy(secondaryText = s, errors = FieldErrors.clearing(g.value.errors, 3))
      }
      2 -> {
        val u = p1 as VoucherSelection
        (this.receiver as Selection2Owner).setSelection(u)
      }
      3 -> {
        val y = p1 as PromoPricing
        val m2 = (this.receiver as Selection2Owner).selectionFlow
        m2.value = m2.value.copy(clock = y)
      }
      4 -> {
        val l1 = p1 as ClockType
        (this.receiver as Selection2Owner).selectClock(l1)
      }
      5 -> {
        val h = p1 as ChallengeInvite?
        val receiver = this.receiver as AlphabetChallengeInviteFragment
        // A null invite hides the card and progress and leaves only the button label.
        receiver.binding.container.isVisible = h != null
        receiver.binding.progressBar.isVisible = h != null
        if (h == null) {
          receiver.binding.actionButton.setText(2131951987)
        } else {
          val s = h.toInviteCopy()
          val d: PlatinumAlphabetChallengeInviteView = receiver.binding.container
          val b = d.binding
          val v = d.context
          val v1 = resolveThemeColor(2130968767, v)
          val spannableStringBuilder = SpannableStringBuilder()
          for (r in h.segments) {
            val length = spannableStringBuilder.length
            spannableStringBuilder.append(r.text)
            if (r.highlighted) {
              // Flag 33 is SPAN_EXCLUSIVE_EXCLUSIVE, so text added later at either edge does not
              // take on the highlight colour.
              spannableStringBuilder.setSpan(ForegroundColorSpan(v1), length, spannableStringBuilder.length, 33)
            }
          }
          val d1 = b.title as LineHeightTextView
          val c1 = b.subtitle as LineHeightTextView
          d1.text = spannableStringBuilder
          val s1 = h.toInviteCopy()
          val a1 = s1.messageRes
          val b1 = s1.highlight
          if (b1 == null) {
            c1.setText(a1)
          } else {
            val spannableStringBuilder2 = SpannableStringBuilder(d.context.getString(a1, b1))
            // Only the first occurrence of the highlight is styled. If the formatted message
            // doesn't contain it, the text is shown unstyled.
            val f0 = spannableStringBuilder2.indexOf(b1)
            if (f0 >= 0) {
              val f = loadFont(2131296273, d.context)
              // The TypefaceSpan(Typeface) constructor exists only from API 28. Older devices, or
              // a font that failed to load, fall back to a bold StyleSpan.
              spannableStringBuilder2.setSpan((if ((f != null) && (Build.VERSION.SDK_INT >= 28)) TypefaceSpan(f) else StyleSpan(1)), f0, b1.length + f0, 33)
            }
            c1.setText(spannableStringBuilder2)
          }
          receiver.binding.progressBar.text = receiver.getString(2131953703, s.counts.first, s.counts.second)
          receiver.binding.actionButton.setText(s.actionText)
        }
      }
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
      7 -> {
        val e = p1 as Throwable
        (this.receiver as FailureHandler).handle(e)
      }
      8 -> {
        val y = p1 as BelmeRiaEvent
        // An updated entry is merged into the cache. Any notebook-level or sync event drops the
        // whole cache. Other events leave it as is.
        val a1 = ((this.receiver as BelmeRiaChangeListener)).changeCache
        if (y is EntryUpdated) {
          a1.merge(y.key, cacheValueOf(y.payload),
            CaseFunction(15)::invoke
          )
        } else if ((y is NotebookCreated) || (y is NotebookRenamed) || (y is NotebookDeleted) || (y is EntriesMoved) || (y is EntriesDeleted) || (y == CacheReset) || (y == SyncFinished)) {
          a1.clear()
        }
      }
      9 -> {
        val r = p1 as VoucherState
        val h1 = (((this.receiver as IapUpgradeBottomSheet)).binding)
        if (h1 != null) {
          // Both package views are marked busy only while the voucher state is Ok. Nothing is
          // updated while the sheet has no view (binding null).
          val z = r is Ok
          (h1.packageTab as IapPackageTabView).setActivateBusy(z)
          (h1.bottomDrawer as IapBottomDrawerView).activateBusy = z
        }
      }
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
          (receiver.binding!!).tabBar.setText(2131952582)
          val c0 = f.price
          val drawable = ContextCompat.getDrawable(receiver.requireContext(), 2131231442)
          (receiver.binding!!).backgroundImage.text = if (drawable == null) {
            // Without the icon drawable, the label is followed by two spaces and the price as
            // plain text.
            receiver.getString(2131952568) + "  " + c0
          } else {
            val dimensionPixelSize = receiver.resources.getDimensionPixelSize(2131165291)
            drawable.setBounds(0, 0, dimensionPixelSize, dimensionPixelSize)
            // Alignment 2 centres the icon vertically on the text. A single space is appended and
            // then covered by the icon span.
            val imageSpan = ImageSpan(drawable, 2)
            val spannableStringBuilder = SpannableStringBuilder().append(receiver.getString(2131952568)).append("  ")
            val length = spannableStringBuilder.length
            spannableStringBuilder.append(" ")
            spannableStringBuilder.setSpan(imageSpan, length, spannableStringBuilder.length, 33)
            spannableStringBuilder.append(" ").append(c0.toString())
          }
          (receiver.binding!!).backgroundImage.isEnabled = true
          (receiver.binding!!).backgroundImage.setBackgroundResource(2131232874)
          (receiver.binding!!).shadowFrame.setText(2131952566)
        } else if (k is Insufficient) {
          val h = k
          (receiver.binding!!).tabBar.setText(2131952576)
          (receiver.binding!!).tabRow.text = receiver.getString(2131952575, h.needed, h.bottles)
          (receiver.binding!!).sidebar.text = receiver.getString(2131952577, h.water, h.price)
          val progress = h.price
          ((receiver.binding!!).tabContainer).progress = if (progress > 0) (h.water * 100 / progress) else 0
          (receiver.binding!!).backgroundImage.text = receiver.getString(2131952574, h.needed)
          (receiver.binding!!).backgroundImage.isEnabled = true
          (receiver.binding!!).backgroundImage.setBackgroundResource(2131232874)
          (receiver.binding!!).shadowFrame.setText(2131952567)
          // Analytics are logged only when the dialog is not dismissable. The same holds for the
          // success and failure events below.
          if (!receiver.isDismissable) {
            val i1 = receiver.analytics
            i1.logEvent("gam_exchange_insufficient", mapOf(Pair("shortfall", Integer.valueOf(h.needed)), Pair("water", Integer.valueOf(h.water))))
          }
        } else if (z2) {
          (receiver.binding!!).tabBar.setText(2131952572)
          (receiver.binding!!).tabRow.setText(2131952573)
          (receiver.binding!!).backgroundImage.setText(2131952572)
          (receiver.binding!!).backgroundImage.isEnabled = false
          (receiver.binding!!).backgroundImage.setBackgroundResource(2131232873)
        } else if (k is Success) {
          val s = k
          receiver.exchanged = true
          (receiver.binding!!).tabBar.setText(2131952579)
          (receiver.binding!!).tabRow.text = receiver.getResources().getQuantityString(2131820554, s.bottles, s.bottles)
          (receiver.binding!!).tabRow.setTextAppearance(2132017846)
          (receiver.binding!!).backgroundImage.isEnabled = true
          (receiver.binding!!).backgroundImage.setText(2131952565)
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
          (receiver.binding!!).tabBar.setText(2131952571)
          (receiver.binding!!).tabRow.setText(2131952570)
          (receiver.binding!!).backgroundImage.setText(2131952578)
          (receiver.binding!!).backgroundImage.isEnabled = true
          (receiver.binding!!).backgroundImage.setBackgroundResource(2131232874)
          (receiver.binding!!).shadowFrame.setText(2131952567)
          if (!receiver.isDismissable) {
            receiver.analytics.logEvent("gam_exchange_error", mapOf(Pair("result", "exchange_failed")))
          }
        }
      }
      11 -> {
        val y = p1 as GamificationResult
        val receiver = this.receiver as GamificationRepairBottomSheet
        (receiver.binding).secondaryButton.isGone = ((y is StreakProcessing) || (y is RepairUnavailable))
        if (y is Offer) {
          val v = y
          (receiver.binding).waterRow.isGone = v.free
          (receiver.binding).levelIcon.setImageResource(levelIconRes(v.level))
          (receiver.binding).waterCount.text = v.water.toString()
          (receiver.binding).title.text = receiver.streakTitle(
            2131952649, v.streak
          )
          (receiver.binding).message.setText(2131952640)
          (receiver.binding).actionButton.text = if (v.free) {
            receiver.getString(2131952636)
          } else if (v.isAffordable()) {
            val context = receiver.requireContext()
            val price = v.price
            val string1 = receiver.getString(2131952637, price)
            // This finds the first occurrence of the price digits in the formatted string. If the
            // digits don't appear, the plain string is used with no icon.
            val f0 = string1.indexOf(price.toString())
            var layout: PriceLabelLayout? = null
            if (f0 >= 0) {
              // Room for the water icon and a hair space in front of the price.
              val prefix = string1.substring(0, f0).trimEnd()
              val separator = if (prefix.isEmpty()) "" else " "
              val suffix = string1.substring(f0)
              val iconStart = prefix.length + separator.length
              // The space at iconStart is replaced by the icon, and the hair space sits between
              // icon and price. With "Repair 50", the prefix is "Repair", the icon goes at 7 and
              // the price starts at 9. With the price at the very start, there is no separator and
              // the icon goes at 0.
              layout = PriceLabelLayout(prefix + separator + " \u200a" + suffix, iconStart, iconStart + 2)
            }
            if (layout == null) {
              string1
            } else {
              val drawable = ContextCompat.getDrawable(context, 2131231442)
              if (drawable == null) {
                string1
              } else {
                val dimensionPixelSize = context.resources.getDimensionPixelSize(2131165317)
                drawable.setBounds(0, 0, dimensionPixelSize, dimensionPixelSize)
                val spannableStringBuilder = SpannableStringBuilder(layout.text)
                spannableStringBuilder.setSpan(CenteredImageSpan(drawable), layout.iconStart, layout.iconStart + 1, 33)
                // The price digits are scaled by the ratio of the two dimensions.
                val span = RelativeSizeSpan(context.resources.getDimension(2131165244) / context.resources.getDimension(2131165220))
                spannableStringBuilder.setSpan(span, layout.priceStart, spanEnd(price, layout.priceStart), 33)
                spannableStringBuilder
              }
            }
          } else {
            // This is clamped so the shortfall label never shows a negative number.
            val missing = v.price - v.water
            receiver.getString(2131952638, if (missing >= 0) missing else 0)
          }
          (receiver.binding).actionButton.isEnabled = v.isAffordable()
          (receiver.binding).actionButton.setBackgroundResource(if (v.isAffordable()) 2131232874 else 2131232873)
          (receiver.binding).secondaryButton.setText(2131952639)
        } else if (y is StreakProcessing) {
          (receiver.binding).title.setText(2131952643)
          (receiver.binding).message.setText(2131952644)
          (receiver.binding).actionButton.setText(2131952643)
          (receiver.binding).actionButton.isEnabled = false
          (receiver.binding).actionButton.setBackgroundResource(2131232873)
        } else if (y is SuccessResult) {
          val x = y
          receiver.hasRepaired = true
          (receiver.binding).waterRow.isVisible = true
          (receiver.binding).waterCount.text = x.water.toString()
          (receiver.binding).levelIcon.setImageResource(levelIconRes(x.level))
          (receiver.binding).title.text = receiver.streakTitle(
            2131952648, x.streak)
          (receiver.binding).message.setText(2131952647)
          (receiver.binding).actionButton.setText(2131952646)
          (receiver.binding).actionButton.isEnabled = true
          (receiver.binding).actionButton.setBackgroundResource(2131232874)
          (receiver.binding).secondaryButton.visibility = View.GONE
        } else if (y is FailedResult) {
          val u = y
          (receiver.binding).title.setText(2131952642)
          (receiver.binding).message.setText(2131952641)
          (receiver.binding).actionButton.setText(2131952645)
          (receiver.binding).actionButton.isEnabled = u.offer.isAffordable()
          (receiver.binding).actionButton.setBackgroundResource(2131232874)
          (receiver.binding).secondaryButton.setText(2131952639)
        } else if (y is RepairUnavailable) {
          (receiver.binding).actionButton.isEnabled = false
          (receiver.binding).actionButton.setBackgroundResource(2131232873)
        } else {
          // Repaired is the only state left. Any other GamificationResult throws.
          if (y !is Repaired) {
            throw NoWhenBranchMatchedException()
          }
          // State-loss dismissal avoids the IllegalStateException thrown when dismissing after the
          // host has saved its state.
          receiver.dismissAllowingStateLoss()
        }
      }
      12 -> {
        val l1 = p1 as ShareTarget
        val receiver = this.receiver as GamificationShareBottomSheet
        val c1 = receiver.shareUri
        // Nothing happens without a share URI or once the fragment has lost its context.
        if (c1 != null) {
          val d1 = receiver.context
          if (d1 != null) {
            // Below API 29, saving to shared storage needs the runtime write permission, so the
            // launcher asks first. From API 29 the image is saved directly.
            if (l1.ordinal == 5) {
              if (Build.VERSION.SDK_INT <= 28) {
                receiver.permissionLauncher.launch("android.permission.WRITE_EXTERNAL_STORAGE", null)
              } else {
                receiver.shareCurrentImage()
              }
            } else {
              if (l1.ordinal == 6) {
                val intent = Intent("android.intent.action.SEND").setType("image/png").putExtra("android.intent.extra.STREAM", c1).putExtra("android.intent.extra.TEXT", d1.getString(2131952653, receiver.requireArguments().getInt("arg_streak")))
                // Flag 1 grants read access to the content URI, without which the receiving app
                // cannot open the shared image.
                intent.addFlags(1)
                receiver.startActivity(Intent.createChooser(intent, receiver.getString(2131952548)))
              } else {
                // Ordinal 2 has no package and falls through to the default SMS app.
                val smsPkg = when (l1.ordinal) {
                  0 -> {
                    "com.facebook.orca"
                  }
                  1 -> {
                    "com.facebook.katana"
                  }
                  2, 5, 6 -> {
                    null
                  }
                  3 -> {
                    "com.instagram.android"
                  }
                  4 -> {
                    "com.twitter.android"
                  }
                  else -> {
                    throw NoWhenBranchMatchedException()
                  }
                }
                // Without a dedicated app, share through the default SMS app.
                val pkg = smsPkg ?: Telephony.Sms.getDefaultSmsPackage(d1)
                val intent = Intent("android.intent.action.SEND").setType("image/png").putExtra("android.intent.extra.STREAM", c1).putExtra("android.intent.extra.TEXT", d1.getString(2131952653, receiver.requireArguments().getInt("arg_streak")))
                intent.addFlags(1)
                if (pkg != null) {
                  intent.setPackage(pkg)
                }
                // Launching fails when no app can take the intent, for instance an app that isn't
                // installed. The user gets a toast and the sheet stays open.
                try {
                  receiver.startActivity(intent)
                } catch (e: Exception) {
                  receiver.showToast(2131952652)
                  return Unit
                }
              }
              // Reached after the chooser opens or a direct share starts. A failed launch returns
              // before this, so the sheet is not dismissed.
              receiver.dismissAllowingStateLoss()
            }
          }
        }
      }
      13 -> {
        val intValue = (p1 as Number).toInt()
        val l1 = ((this.receiver as GamificationViewModel)).stats
        val e = l1.value
        // The counters only patch existing stats. While stats is null it stays null and the value
        // is dropped.
        l1.value = if (e == null) null else e.copy(water = intValue)
      }
      14 -> {
        val intValue = (p1 as Number).toInt()
        val l1 = ((this.receiver as GamificationViewModel)).stats
        val e = l1.value
        l1.value = if (e == null) null else e.copy(bottles = intValue)
      }
      15 -> {
        val intValue = (p1 as Number).toInt()
        val l1 = ((this.receiver as GamificationViewModel)).stats
        val e = l1.value
        l1.value = if (e == null) null else e.copy(streak = intValue)
      }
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
      20 -> {
        val s = p1 as String
        val receiver = this.receiver as ProfileViewModel
        receiver.state.update { it.copy(overrides = it.overrides.copy(mid = s)) }
        receiver.viewModelScope.launch { receiver.persistOverrides() }
      }
      21 -> {
        val s = p1 as String
        return if (s.isEmpty()) "theo kịch bản chấm" else s
      }
      22 -> {
        val s = p1 as String
        val receiver = this.receiver as ProfileViewModel
        receiver.state.update { it.copy(overrides = it.overrides.copy(scoringScript = s)) }
        receiver.viewModelScope.launch { receiver.persistOverrides() }
      }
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
      24 -> {
        val p = p1 as ProductKind
        val receiver = this.receiver as ProfileViewModel
        receiver.state.update { it.copy(overrides = it.overrides.copy(iapMode = p)) }
        receiver.viewModelScope.launch { receiver.persistOverrides() }
      }
      25 -> {
        return describeStartAt(p1)
      }
      26 -> {
        return updateStartAt(p1)
      }
      27 -> {
        return describeEndAt(p1)
      }
      28 -> {
        return updateEndAt(p1)
      }
      else -> {
        // Every id not listed above treats the argument as a preset index.
        val intValue = (p1 as Number).toInt()
        val receiver = this.receiver as ProfileViewModel
        receiver.viewModelScope.launch { receiver.applyPreset(intValue) }
      }
    }
    // Branches without their own return yield Unit.
    return Unit
  }
}
