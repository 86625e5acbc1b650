package lesson.dialog

import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import com.belmevex.heyjapan.R
import com.google.android.material.bottomsheet.BottomSheetDialogFragment

/**
 * The lesson's options sheet (top bar options button). Its action leaves the lesson through
 * [onQuit]; a sheet recreated by the system has no [onQuit] and only closes.
 */
class LessonOptionsSheet : BottomSheetDialogFragment() {
    var onQuit: (() -> Unit)? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val context = inflater.context
        val padding = (16 * context.resources.displayMetrics.density).toInt()
        val root = LinearLayout(context)
        root.orientation = LinearLayout.VERTICAL
        root.setPadding(padding, padding, padding, padding)
        val quit = TextView(context)
        quit.setText(R.string.exit_button)
        quit.textSize = 16f
        quit.gravity = Gravity.CENTER_VERTICAL
        quit.setPadding(0, padding, 0, padding)
        quit.setOnClickListener {
            dismiss()
            onQuit?.invoke()
        }
        root.addView(quit, LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT))
        return root
    }
}
