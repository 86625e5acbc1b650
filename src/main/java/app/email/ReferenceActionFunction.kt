/*
 * Runs one of several unrelated single-argument actions chosen by kind, casting the argument and
 * receiver to the types that kind expects. Kind 0 copies a voucher code to the clipboard and shows
 * a toast. Kind 1 reads a stored JSON value and returns its content text or null. Kind 2 tests for
 * a debug prefix. Kinds 3 to 5 record a speaking result on one of three lesson screens. Any other
 * kind starts an endless wobble animation on a view. A wrong argument or receiver type for the
 * kind throws ClassCastException.
 */
package app.email

import billing.VoucherAdminItem
import app.lesson.pronunciation.LessonRecordState
import app.lesson.question2.LessonSpeakFragment
import app.lesson.question2.LessonSpeakFragment2
import app.lesson.question2.SpeakResultFragment
import app.models.BankTransferInfo
import com.belmevex.heyjapan.clean_architecture.feature.vocab_notebook.data.datasources.VocabDataStore
import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.animation.Keyframe
import android.animation.ObjectAnimator
import android.animation.PropertyValuesHolder
import android.animation.ValueAnimator
import android.view.View
import android.widget.Toast

class ReferenceActionFunction(
    private val kind: Int,
    private val receiver: Any
) : (Any?) -> Any? {
    override fun invoke(p1: Any?): Any? = when (kind) {
        0 -> {
            val code = (p1 as VoucherAdminItem).code
            val context = (receiver as VoucherAdminFragment).context
            // With a null context nothing is copied or shown, but Unit is still returned.
            if (context != null) {
                // as? leaves the clipboard null when the service isn't a ClipboardManager; the
                // copy is then skipped but the toast still shows.
                val clipboard = context.getSystemService(Context.CLIPBOARD_SERVICE) as? ClipboardManager
                clipboard?.setPrimaryClip(ClipData.newPlainText("voucher_code", code))
                Toast.makeText(context, "Đã copy $code", Toast.LENGTH_SHORT).show()
            }
            Unit
        }

        1 -> {
            val base = p1 as String
            val fragment = receiver as VocabDataStore
            // For example, base "n5" gives "n5_key_theory_Word_" followed by the store's suffix.
            val key = "${base}_key_theory_Word_${fragment.keySuffix()}"
            // A read that throws becomes null and a missing value becomes empty; both end as a
            // null result below.
            val jsonResult = runCatching { fragment.readValue(key).orEmpty() }.getOrNull()

            (jsonResult ?: "")
                .takeIf { it.isNotBlank() }
                ?.let {
                    // A parse failure and a null content both give null, and blank content is
                    // dropped next, so the result is non-blank text or null.
                    runCatching { fragment.gson.fromJson(it, BankTransferInfo::class.java)?.content }.getOrNull()
                }
                ?.takeIf { it.isNotBlank() }
        }

        // Returns a Boolean, true for "debug|x" and false for "debug" or "xdebug|".
        2 -> (p1 as String).startsWith("debug|")
        3 -> {
            val state = p1 as LessonRecordState
            val screen = receiver as LessonSpeakFragment
            // The score is saved before the screen's last result and score are set. onPassed runs
            // only for a passing state, while the tracker gets every result with the session's
            // current position.
            screen.recordViewModel.saveScore(state.score, screen.currentQuestion?.id)
            screen.lastResult = state.result
            screen.lastScore = state.score
            if (state.isPassed) {
                screen.onPassed(state.score)
            }
            screen.resultTracker.update(screen.session.position(), state.isPassed)
            Unit
        }

        // Same steps as kind 3, applied to the second speaking screen.
        4 -> {
            val state = p1 as LessonRecordState
            val screen = receiver as LessonSpeakFragment2
            screen.recordViewModel.saveScore(state.score, screen.currentQuestion?.id)
            screen.lastResult = state.result
            screen.lastScore = state.score
            if (state.isPassed) {
                screen.onPassed(state.score)
            }
            screen.resultTracker.update(screen.session.position(), state.isPassed)
            Unit
        }

        // Same steps again, applied to the result screen.
        5 -> {
            val state = p1 as LessonRecordState
            val screen = receiver as SpeakResultFragment
            screen.recordViewModel.saveScore(state.score, screen.currentQuestion?.id)
            screen.lastResult = state.result
            screen.lastScore = state.score
            if (state.isPassed) {
                screen.onPassed(state.score)
            }
            screen.resultTracker.update(screen.session.position(), state.isPassed)
            Unit
        }

        else -> {
            val imageView = p1 as View
            // Fractions are of the 3000 ms duration: the view swings to -8, +8 and -4 degrees
            // within the first 600 ms, then rests at 0 for the remaining 2400 ms of each cycle.
            val rotation = PropertyValuesHolder.ofKeyframe(
                View.ROTATION,
                Keyframe.ofFloat(0f, 0f),
                Keyframe.ofFloat(0.05f, -8f),
                Keyframe.ofFloat(0.1f, 8f),
                Keyframe.ofFloat(0.15f, -4f),
                Keyframe.ofFloat(0.2f, 0f),
                Keyframe.ofFloat(1f, 0f)
            )
            // The started animator is returned and repeats until it is cancelled.
            ObjectAnimator.ofPropertyValuesHolder(imageView, rotation).apply {
                duration = 3000
                repeatCount = ValueAnimator.INFINITE
                start()
            }
        }
    }
}
