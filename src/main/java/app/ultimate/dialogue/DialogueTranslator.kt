package app.ultimate.dialogue

import androidx.lifecycle.lifecycleScope
import com.belmevex.heyjapan.new_jlpt.utils.GoogleTranslator
import com.belmevex.heyjapan.utils.instance.AppPreferences
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * The chat's translator (MessageAdapter.translator): translates a Japanese line into the app's
 * language off the main thread and hands the text to the callback. A failed request calls nothing,
 * so the row stays hidden and another tap asks again.
 */
class DialogueTranslator(private val owner: UltimateDialogueFragment) : (String, (String) -> Unit) -> Unit {
    override fun invoke(sentence: String, callback: (String) -> Unit) {
        val language = AppPreferences.getInstanceOrCreate(owner.requireContext()).getLanguage()
        owner.viewLifecycleOwner.lifecycleScope.launch {
            val translated = withContext(Dispatchers.IO) {
                GoogleTranslator.translateSentence("ja", language, sentence)
            }
            if (!translated.isNullOrBlank()) callback(translated)
        }
    }
}
