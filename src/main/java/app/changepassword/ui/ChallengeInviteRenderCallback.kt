package app.changepassword.ui

import android.os.Build
import android.text.SpannableStringBuilder
import android.text.style.ForegroundColorSpan
import android.text.style.StyleSpan
import android.text.style.TypefaceSpan
import androidx.core.view.isVisible
import app.alphabet.challenge.toInviteCopy
import app.alphabet.model.ChallengeInvite
import app.quiz.ui.AlphabetChallengeInviteFragment
import app.ui.theme.loadFont
import app.ui.theme.resolveThemeColor
import com.belmevex.heyjapan.clean_architecture.core.ui.texts.LineHeightTextView
import com.belmevex.heyjapan.clean_architecture.feature.platinum_touchpoint.presentation.alphabet.PlatinumAlphabetChallengeInviteView

/**
 * Moved from [ActionDispatcher] (app.changepassword.ui) dispatchId 5: a ChallengeInvite render on another version's AlphabetChallengeInviteFragment. Nothing in the tree creates it (creators pass dispatchIds
 * 6, 10, 16-19, 21 and 23); an earlier round had dropped it. The lines stand as they stood in the first commit; the bound
 * receiver and the id are constructor parameters.
 */
class ChallengeInviteRenderCallback(val receiver: Any?, @JvmField val dispatchId: Int) : (Any?) -> Any? {
  override fun invoke(p1: Any?): Any? {
    when (dispatchId) {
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
      else -> throw IllegalArgumentException("dispatchId $dispatchId")
    }
    return Unit
  }
}
