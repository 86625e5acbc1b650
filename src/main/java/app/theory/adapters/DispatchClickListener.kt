/*
 * Routes a click to one of several actions picked by kind, casting target, extra and data to
 * whatever that kind needs. Kinds 1 and 2 pass the holder, string and payload to the matching
 * holder's forwardAudioClick, kind 3 opens a contact link from an IapSupportView, and every other
 * kind does nothing.
 */
package app.theory.adapters

import android.content.Intent
import android.net.Uri
import android.view.View
import com.belmevex.heyjapan.clean_architecture.feature.iap.presentation.ui.IapSupportView
import com.belmevex.heyjapan.new_jlpt.model.explain.WordJSONObject
import com.belmevex.heyjapan.view.messages.commons.models.conversation2.CustomIncomingTextViewHolder
import com.belmevex.heyjapan.view.messages.commons.models.messageConversation.CustomIncomingTextMessageViewHolder
import java.util.Locale
import java.util.regex.Pattern

// Click listener shared by several views; kind selects which action runs.
class DispatchClickListener(
    @JvmField val target: Any?,
    @JvmField val extra: Any?,
    @JvmField val data: Any?,
    @JvmField val kind: Int,
) : View.OnClickListener {
    override fun onClick(view: View) {
        when (kind) {
            // kind 0 moved to app.theory.adapters.TheoryWordScrollClickListener (nothing creates it).
            1 -> CustomIncomingTextViewHolder.forwardAudioClick(target as CustomIncomingTextViewHolder, extra as String, data as CustomIncomingTextViewHolder.Payload, view)
            2 -> CustomIncomingTextMessageViewHolder.forwardAudioClick(target as CustomIncomingTextMessageViewHolder, extra as String, data as CustomIncomingTextMessageViewHolder.Payload, view)
            3 -> {
                val holder = target as IapSupportView
                val url = extra as String?
                val text = data as String?
                try {
                    // A null url or text throws on the !!, the empty catch absorbs it, and the
                    // click does nothing.
                    val lowerUrl = url!!.lowercase(java.util.Locale.ROOT)
                    val intent = when {
                        // This test runs first, so any text holding an @ that doesn't start with
                        // http becomes a mailto intent, even when the url mentions a hotline.
                        text!!.contains("@") && !text.startsWith("http") -> Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:$text"))
                        lowerUrl.contains("hotline") || lowerUrl.contains("phone") || lowerUrl.contains("call") -> {
                            // Keeps only + and digits, so +12 (34) 56-78 becomes +12345678 before
                            // the tel: URI is built.
                            val sanitized = Pattern.compile("[^+\\d]").matcher(text).replaceAll("")
                            Intent(Intent.ACTION_DIAL, Uri.parse("tel:$sanitized"))
                        }
                        else -> Intent(Intent.ACTION_VIEW, Uri.parse(text))
                    }
                    // If no app can handle the intent, the exception is swallowed below.
                    holder.context.startActivity(intent)
                } catch (_: Exception) {
                }
            }
            // kind 4 moved to app.theory.adapters.WordRowResultClickListener (nothing creates it).
            // kind 5 moved to app.theory.adapters.GrammarRowPressClickListener (nothing creates it).
            // kind 6 moved to app.theory.adapters.SentenceSlotClickListener, kinds above 6 (else) to
            // app.theory.adapters.SentenceChoiceClickListener (nothing creates them).
            else -> {}
        }
    }
}
