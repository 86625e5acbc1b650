package createlesson

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.ui.binding.BottomSheetCreateLessonBinding
import com.google.android.material.bottomsheet.BottomSheetDialogFragment

/**
 * The Ultimate lesson hub's create-lesson sheet: the user types a topic and taps create; the topic
 * goes to [onTopicSubmit] (DravoVexStateObserver kind 10, which generates the lesson with the DIALOG
 * source). While the lesson is generated the hub calls [setLoading]; it dismisses the sheet on
 * success and shows errors in [binding]'s bannerView.
 */
class CreateLessonSheet : BottomSheetDialogFragment() {

    var onTopicSubmit: ((Any?) -> Unit)? = null

    var binding: BottomSheetCreateLessonBinding? = null
        private set

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val binding = BottomSheetCreateLessonBinding.inflate(inflater, container, false)
        this.binding = binding
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val binding = binding ?: return
        binding.submitButton.setOnClickListener {
            // A blank topic is not sent.
            val topic = binding.topicInput.text?.toString()?.trim().orEmpty()
            if (topic.isNotEmpty()) onTopicSubmit?.invoke(topic)
        }
    }

    /** While loading, the create button and the topic field are disabled and the indicator shows. */
    fun setLoading(loading: Boolean) {
        val binding = binding ?: return
        binding.submitButton.isEnabled = !loading
        binding.topicInput.isEnabled = !loading
        binding.progressBar.visibility = if (loading) View.VISIBLE else View.GONE
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }
}
