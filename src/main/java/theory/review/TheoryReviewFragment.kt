/*
 * Shows a unit's theory results in two views and derives a review status from them. It observes
 * itemsLiveData on the activity-scoped UnitResultViewModel and passes incorrectItems to both
 * mainView and subView. Each view receives callbacks that set reviewState to MASTERED or
 * NEED_REVIEW, so the value left in reviewState is the one from whichever callback runs last. The
 * binding exists only between onCreateView and onDestroyView.
 */
package theory.review


import syrevel.ReviewStatus
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.Observer
import app.ui.binding.FragmentTheoryReviewBinding
import app.wordlist.UnitResultViewModel
import dagger.hilt.android.AndroidEntryPoint

/**
 * Naming Fragment as the base class explicitly means the class must extend the generated
 * Hilt_TheoryReviewFragment to get injection.
 */
@AndroidEntryPoint(Fragment::class)
class TheoryReviewFragment : Hilt_TheoryReviewFragment() {
    var binding: FragmentTheoryReviewBinding? = null

    val viewModel: UnitResultViewModel by activityViewModels()

    /**
     * Starts as NEED_REVIEW and changes only through the setTheoryStatus callbacks; nothing in
     * this class reads it.
     */
    var reviewState: ReviewStatus = ReviewStatus.NEED_REVIEW

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View? {
        binding = FragmentTheoryReviewBinding.inflate(inflater, container, false)
        return binding?.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }

    override fun onViewCreated(
        view: View,
        savedInstanceState: Bundle?,
    ) {
        super.onViewCreated(view, savedInstanceState)

        viewModel.itemsLiveData.observe(viewLifecycleOwner, Observer { status ->
            binding?.apply {
                mainView.setTheoryStatus(
                    errors = status.incorrectItems,
                    allCorrect = {
                        reviewState = ReviewStatus.MASTERED
                    },
                    allMistake = {
                        reviewState = ReviewStatus.NEED_REVIEW
                    },
                )
                // subView gets the same errors and callbacks, so if both views call back, their
                // calls overwrite the same reviewState field.
                subView.setTheoryStatus(
                    errors = status.incorrectItems,
                    allCorrect = {
                        reviewState = ReviewStatus.MASTERED
                    },
                    allMistake = {
                        reviewState = ReviewStatus.NEED_REVIEW
                    },
                )
            }
        })
    }
}
