package app.ui.binding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ScrollView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding
import androidx.viewbinding.ViewBindings
import com.belmevex.heyjapan.R
import com.belmevex.heyjapan.clean_architecture.core.ui.buttons.ImageButton
import com.belmevex.heyjapan.clean_architecture.core.ui.buttons.LinearButton
import com.belmevex.heyjapan.clean_architecture.core.ui.buttons.TextButton
import com.belmevex.heyjapan.clean_architecture.core.ui.write_stroke.WriteStrokeView

/**
 * Binding of activity_test_writing: TestWritingActivity, the test-mode writing practice. [frameView]
 * is the top bar (padded below the status bar) with [backButton] and [titleView]; [sixthButton],
 * [seventhButton] and [fifthButton] pick the source (hiragana, katakana, courses); [fourthButton],
 * [thirdButton], [secondaryLayout] and [primaryButton] are the kana, handwrite, hint and random
 * toggles; [secondListView] lists courses, lessons or words and [listView] the word's characters;
 * [mainLayout] holds the stroke canvas [strokeView] and [statusView] (no stroke data); [subtitleView]
 * in [scrollView] is the log.
 */
class TestWritingBinding private constructor(
    @JvmField val root: ViewGroup,
    @JvmField val frameView: View,
    @JvmField val backButton: ImageButton,
    @JvmField val titleView: TextView,
    @JvmField val sixthButton: TextButton,
    @JvmField val seventhButton: TextButton,
    @JvmField val fifthButton: TextButton,
    @JvmField val fourthButton: TextButton,
    @JvmField val thirdButton: TextButton,
    @JvmField val secondaryLayout: TextButton,
    @JvmField val primaryButton: TextButton,
    @JvmField val captionView: TextView,
    @JvmField val secondListView: RecyclerView,
    @JvmField val listView: RecyclerView,
    @JvmField val mainLayout: LinearButton,
    @JvmField val strokeView: WriteStrokeView,
    @JvmField val statusView: TextView,
    @JvmField val eighthView: View,
    @JvmField val scrollView: ScrollView,
    @JvmField val subtitleView: TextView,
) : ViewBinding {
    override fun getRoot(): View = root

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater): TestWritingBinding = inflate(inflater, null, false)

        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): TestWritingBinding {
            val root = inflater.inflate(R.layout.activity_test_writing, parent, false)
            if (attachToParent) parent?.addView(root)
            return bind(root)
        }

        @JvmStatic
        fun bind(rootView: View): TestWritingBinding {
            fun <T : View> find(id: Int): T = ViewBindings.findChildViewById<T>(rootView, id)
                ?: throw NullPointerException("Missing required view with ID: " + rootView.resources.getResourceName(id))
            return TestWritingBinding(
                rootView as ViewGroup,
                find(R.id.test_writing_header),
                find(R.id.test_writing_back),
                find(R.id.test_writing_title),
                find(R.id.test_writing_source_hiragana),
                find(R.id.test_writing_source_katakana),
                find(R.id.test_writing_source_courses),
                find(R.id.test_writing_by_kana),
                find(R.id.test_writing_handwrite),
                find(R.id.test_writing_hint),
                find(R.id.test_writing_random_sounds),
                find(R.id.test_writing_message),
                find(R.id.test_writing_options),
                find(R.id.test_writing_characters),
                find(R.id.test_writing_canvas_area),
                find(R.id.test_writing_stroke),
                find(R.id.test_writing_no_strokes),
                find(R.id.test_writing_search_color),
                find(R.id.test_writing_log_scroll),
                find(R.id.test_writing_log),
            )
        }
    }
}
