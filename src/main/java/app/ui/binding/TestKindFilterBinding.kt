package app.ui.binding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding
import androidx.viewbinding.ViewBindings
import com.belmevex.heyjapan.R
import com.belmevex.heyjapan.clean_architecture.core.ui.buttons.ImageButton
import com.belmevex.heyjapan.clean_architecture.core.ui.buttons.TextButton

/**
 * Binding of activity_test_kind_filter: TestKindFilterActivity, the test-mode screen that picks the
 * question kinds. [layoutHeader] is the top bar (padded below the status bar) with [btnClose] and
 * the two mode buttons [btnTestModeOff] / [btnTestModeOn] (the selected one shows the current
 * mode); [rvKinds] lists the question kinds.
 */
class TestKindFilterBinding private constructor(
    @JvmField val root: ViewGroup,
    @JvmField val layoutHeader: View,
    @JvmField val btnClose: ImageButton,
    @JvmField val btnTestModeOff: TextButton,
    @JvmField val btnTestModeOn: TextButton,
    @JvmField val rvKinds: RecyclerView,
) : ViewBinding {
    override fun getRoot(): View = root

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater): TestKindFilterBinding = inflate(inflater, null, false)

        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): TestKindFilterBinding {
            val root = inflater.inflate(R.layout.activity_test_kind_filter, parent, false)
            if (attachToParent) parent?.addView(root)
            return bind(root)
        }

        @JvmStatic
        fun bind(rootView: View): TestKindFilterBinding {
            fun <T : View> find(id: Int): T = ViewBindings.findChildViewById<T>(rootView, id)
                ?: throw NullPointerException("Missing required view with ID: " + rootView.resources.getResourceName(id))
            return TestKindFilterBinding(
                rootView as ViewGroup,
                find(R.id.test_kind_header),
                find(R.id.test_kind_close),
                find(R.id.test_kind_mode_off),
                find(R.id.test_kind_mode_on),
                find(R.id.test_kind_list),
            )
        }
    }
}
