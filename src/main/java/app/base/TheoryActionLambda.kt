/*
 * Provides zero-argument actions for the quiz fragment, chosen by index. They show the item's text
 * on the host, open the report picker, move the host to the next page, or read the word and the
 * list of other meanings from the fragment arguments. Indexes 0 and 3 do the same thing, as do 1
 * and 4. Index 2 and the default differ only in the flag passed to goToNextPage. The result
 * dialogs in TheoryActionRunnable select these indexes.
 */
package app.base

import android.os.Build
import android.os.Parcelable
import app.theory.Word
import app.theory2.TheoryActivityHelper
import app.util6.DataUtils
import com.belmevex.heyjapan.clean_architecture.feature.theory.presentation.NewTheoryActivity

class TheoryActionLambda(private val fragment: AnswerChoiceFragment, private val index: Int) :
    () -> Any? {
    @Suppress("kotlin:S6606")
    override fun invoke(): Any? {
        return when (index) {
            0 -> {
                fragment.mHelper?.let {
                    val word = fragment.data?.word ?: ""
                    val meaning = fragment.data?.audio ?: ""
                    // Missing word or audio fields are passed as empty strings; nothing happens
                    // when mHelper is null.
                    TheoryActivityHelper.showTheoryText(it, word, meaning)
                }
                Unit
            }

            1 -> {
                // The picker reports back through index 1 of AnswerSelectionLambda, which sends
                // the user report.
                DataUtils.showPickerDialog(
                    fragment.childFragmentManager,
                    AnswerSelectionLambda(fragment, 1)
                )
                Unit
            }

            2 -> {
                (fragment.mHelper as NewTheoryActivity?)?.goToNextPage(false)
                Unit
            }
            3 -> {
                fragment.mHelper?.let {
                    val word = fragment.data?.word ?: ""
                    val meaning = fragment.data?.audio ?: ""
                    TheoryActivityHelper.showTheoryText(it, word, meaning)
                }
                Unit
            }

            4 -> {
                DataUtils.showPickerDialog(
                    fragment.childFragmentManager,
                    AnswerSelectionLambda(fragment, 1)
                )
                Unit
            }

            // Yields null when there are no arguments, the key is absent, or reading the parcel
            // throws, because runCatching turns failures into null.
            5 -> fragment.arguments?.takeIf { it.containsKey("arg_word") }?.let { b ->
                runCatching {
                    // A class loader that can build Word is set before unparcelling.
                    b.classLoader = Word::class.java.classLoader ?: b::class.java.classLoader
                    // The typed getParcelable is used from API 33; older versions use the untyped
                    // call with a safe cast to Word.
                    if (Build.VERSION.SDK_INT >= 33) {
                        b.getParcelable("arg_word", Word::class.java)
                    } else {
                        @Suppress("DEPRECATION") (b.getParcelable<Parcelable>("arg_word") as? Word)
                    }
                }.getOrNull()
            }

            // Null when there are no arguments or the key is absent.
            6 -> fragment.arguments?.takeIf { it.containsKey("arg_other_word_mean_quiz") }
                ?.getStringArrayList("arg_other_word_mean_quiz")

            else -> {
                (fragment.mHelper as NewTheoryActivity?)?.goToNextPage(true)
                Unit
            }
        }
    }
}
