package app.lesson2

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import pl.droidsonroids.gif.GifImageView

/**
 * Lesson detail bottom sheet whose gifView shows the lesson's theme image (ThemeImageTarget kind 1
 * draws into it). Written from its callers: the original class is not in the tree and nothing
 * constructs it yet, so it holds only the view its callers use.
 */
class LessonDetailDialog : BottomSheetDialogFragment() {

    /** The sheet's views; valid between onCreateView and onDestroyView. */
    class Binding(val root: FrameLayout, val gifView: GifImageView)

    var binding: Binding? = null

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View {
        val gifView = GifImageView(inflater.context)
        val root = FrameLayout(inflater.context)
        root.addView(
            gifView,
            FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        )
        binding = Binding(root, gifView)
        return root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }
}
