/*
 * Function object called with translated text for one position. It caches the text in the
 * adapter's translations before asking the adapter to reveal it in the given views.
 */
package app.lesson.content

import android.view.View
import android.widget.ImageView
import android.widget.TextView

class TranslationCallback(
    private val adapter: MessageAdapter,
    private val position: Int,
    private val imageView: ImageView,
    private val view: View,
    private val textView: TextView
) : (String) -> Unit {
    override fun invoke(translated: String) {
        adapter.translations[position] = translated
        adapter.revealTranslation(position, translated, imageView, view, textView)
    }
}
