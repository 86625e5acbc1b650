package app.dispatch4

import com.belmevex.heyjapan.new_jlpt.model.TheoryWordLessonObject
import com.belmevex.heyjapan.new_jlpt.model.mazii.ObjectMaziiSearchTypeWord

/**
 * Moved from [DispatchTask] kind 0 (nothing in the tree creates it): applies a loaded Mazii word-type result to the word list.
 * The four slots are as that kind read them; the lines are as they stood there.
 */
@Suppress("UNCHECKED_CAST")
class WordTypeResultTask(
    @JvmField val primary: Any?,
    @JvmField val label: Any?,
    @JvmField val secondary: Any?,
    @JvmField val tertiary: Any?,
) : Runnable {
    override fun run() {
                val translator = primary as WordTypeLoader
                val index = secondary as Int
                val currentWord = label as String
                val typeSearchMazii = tertiary as ObjectMaziiSearchTypeWord

                val currentSearchWord = translator.pendingWords[index]
                // This drops a stale result when the word requested for this index was replaced
                // after the lookup began. If there is no pending entry, the result is still
                // applied.
                if (currentSearchWord != null && currentSearchWord != currentWord) return

                translator.pendingWords.remove(index)

                val words = translator.listener.fragment.adapter?.words ?: return
                for (obj in words) {
                    val wordItem = obj as TheoryWordLessonObject.Theorize.Word
                    // Only the first word with matching text gets the type. Later duplicates keep
                    // their old value.
                    if (wordItem.word.equals(currentWord)) {
                        wordItem.typeWordSearchMazii = typeSearchMazii
                        break
                    }
                }
    }
}
