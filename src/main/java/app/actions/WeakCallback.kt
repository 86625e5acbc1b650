package app.actions

import androidx.lifecycle.lifecycleScope
import app.callback2.MultiTaskHolder
import com.belmevex.heyjapan.clean_architecture.feature.alphabet_lesson.presentation.AlphabetLessonActivity
import kotlinx.coroutines.launch
import java.io.File
import java.lang.ref.WeakReference

/**
 * A callback handed to a dialog that may outlive its screen: the target is held weakly, so a
 * callback run after the screen is gone does nothing. kind picks the action; 19 replays [arg] (an
 * audio path or URL) on an AlphabetLessonActivity's player, as the answer sheet's audio button.
 */
class WeakCallback(private val kind: Int, target: Any, private val arg: Any?) : () -> Unit {

    private val targetRef = WeakReference(target)

    override fun invoke() {
        val target = targetRef.get() ?: return
        when (kind) {
            19 -> {
                val activity = target as AlphabetLessonActivity
                val path = arg as String
                // Full volume and normal rate; a readable local file is played, else the path as a URI.
                activity.lifecycleScope.launch {
                    activity.helper?.let { MultiTaskHolder.playFileAsync(it, File(path), path, 1.0f, 1.0f) }
                }
            }
        }
    }
}
