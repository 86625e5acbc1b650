/*
 * Shows a simple screen that prints the question kind as text. onCreateView inflates the layout
 * and binds its required text view into a ConstraintTextBinding, and onDestroyView drops that
 * binding. The binding is therefore valid only between those two calls. onViewCreated reads the
 * lazily supplied kind, logs it at error level and writes it into the label.
 */
package app.lesson.question2

import com.belmevex.heyjapan.R
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.Fragment
import androidx.viewbinding.ViewBindings
import app.auth.listeners.ActionSupplier
import app.ui.binding.ConstraintTextBinding
import timber.log.Timber
import dagger.hilt.android.AndroidEntryPoint

@AndroidEntryPoint(Fragment::class)
class LessonQuestionOtherFragment : Hilt_LessonQuestionOtherFragment() {
    var binding: ConstraintTextBinding? = null
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val view: View = inflater.inflate(R.layout.fragment_lesson_question_other, container, false)
        val text: TextView? = ViewBindings.findChildViewById(view, 2131365951)
        // A layout without the text view fails at once, naming the missing view's resource,
        // instead of binding null.
        if (text == null) {
            val missingId = view.getResources().getResourceName(2131365951)
            throw NullPointerException("Missing required view with ID: " + missingId)
        }
        binding = ConstraintTextBinding(
            view as ConstraintLayout, text, 0
        )
        return view
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }

    /**
     * Computed once on first read from an ActionSupplier of kind 13; the result may be null.
     */
    val questionKind: String? by lazy { ActionSupplier(this, 13)() as String? }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        Timber.log(Log.ERROR, "LessonQuestionOtherFragment: kind = %s", questionKind)
        // A null kind is shown as N/A, giving "Question kind:" with N/A on the next line.
        binding!!.labelText.setText(
            String.format(
                "Question kind:\n%s",
                if (questionKind != null) questionKind else "N/A"
            )
        )
    }
}
