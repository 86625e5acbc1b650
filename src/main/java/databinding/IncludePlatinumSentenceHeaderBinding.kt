package databinding

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.viewbinding.ViewBinding
import androidx.viewbinding.ViewBindings
import com.belmevex.heyjapan.R

/**
 * Binding of include_platinum_sentence_header, the Platinum sentence detail's header: [tvHeaderSentence]
 * the sentence, [tvHeaderScore] its score, and its function buttons: [ivFunctionOne] the sentence's
 * audio, [ivFunctionTwo] (hidden by the screen) and [ivFunctionThree] recording again.
 */
class IncludePlatinumSentenceHeaderBinding(
    private val rootView: View,
    @JvmField val tvHeaderSentence: TextView,
    @JvmField val tvHeaderScore: TextView,
    @JvmField val ivFunctionOne: ImageView,
    @JvmField val ivFunctionTwo: ImageView,
    @JvmField val ivFunctionThree: ImageView,
) : ViewBinding {

    override fun getRoot(): View = rootView

    companion object {
        @JvmStatic
        fun bind(rootView: View): IncludePlatinumSentenceHeaderBinding = IncludePlatinumSentenceHeaderBinding(
            rootView,
            find(rootView, R.id.tv_header_sentence),
            find(rootView, R.id.tv_header_score),
            find(rootView, R.id.iv_function_one),
            find(rootView, R.id.iv_function_two),
            find(rootView, R.id.iv_function_three),
        )

        private fun <T : View> find(rootView: View, id: Int): T =
            ViewBindings.findChildViewById<T>(rootView, id)
                ?: throw NullPointerException("Missing required view with ID: " + rootView.resources.getResourceName(id))
    }
}
