package hiragana

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.fragment.app.Fragment
import com.belmevex.heyjapan.R

/**
 * One page of the alphabet intro sheet (OnboardingBottomSheet, LessonPagerAdapter.KIND_ALPHABET_LEARNING). Its
 * image and texts are chosen by the "arg_page_index" argument: 0 the hiragana alphabet, 1 learning each
 * character, 2 practice. A missing index shows the first page; other indexes keep the layout's defaults.
 */
class HiraganaFragment : Fragment() {

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.layout_feature_intro, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val image = view.findViewById<ImageView>(R.id.imageView)
        val title = view.findViewById<TextView>(R.id.textView3)
        val body = view.findViewById<TextView>(R.id.textView4)
        when (arguments?.getInt("arg_page_index", 0) ?: 0) {
            0 -> {
                image.setImageResource(R.drawable.image_alphabet_mix)
                title.setText(R.string.alphabet_intro_title_1)
                body.setText(R.string.alphabet_intro_desc_1)
            }
            1 -> {
                image.setImageResource(R.drawable.alphabet_master)
                title.setText(R.string.alphabet_intro_title_2)
                body.setText(R.string.alphabet_intro_desc_2)
            }
            2 -> {
                image.setImageResource(R.drawable.img_alphabet_game)
                title.setText(R.string.alphabet_intro_title_3)
                body.setText(R.string.alphabet_intro_desc_3)
            }
        }
    }
}
