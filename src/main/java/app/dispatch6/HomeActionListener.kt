/*
 * Routes activity results and message callbacks from the home learning screen to its fragment,
 * choosing the path by the `kind` fixed at construction. Kind 3 reacts only to a confirmed
 * start-learning result. Every other kind reads the custom result codes 1001 and 1002. Messages go
 * to the fragment's analytics tracker.
 */
package app.dispatch6

import android.app.Activity
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultCallback
import app.iap.MessageCallback

class HomeActionListener(
    val fragment: HomeLearningFragment,
    val kind: Int
) : ActivityResultCallback<ActivityResult>,
    MessageCallback {

    override fun onActivityResult(result: ActivityResult) {
        when (kind) {
            3 -> {
                // Both checks must pass: a null `data` makes the comparison `null == true`, which
                // is false, so nothing opens.
                if (result.resultCode == Activity.RESULT_OK &&
                    result.data?.getBooleanExtra("extra_start_learning", false) == true
                ) {
                    fragment.openNextUnit()
                }
            }

            else -> {
                when (result.resultCode) {
                    1001 -> {
                        result.data?.let { data ->
                            val idUnit = data.getStringExtra("ID")
                            // -1 is the default when the extra is missing, and it is treated as
                            // "no unit"; a real unit numbered -1 would be ignored too.
                            val numberUnit = data.getIntExtra("UNIT_ID", -1)
                            if (idUnit != null && numberUnit != -1) {
                                // The animation flag is set before the adapter lookup, so it stays
                                // set even when the adapter is null or no next position is found.
                                fragment.unitCompleteAnimation = true
                                fragment.lessonAdapter?.let { adapter ->
                                    val target = adapter.findNextUnitPosition(numberUnit, idUnit)
                                    // -1 from `findNextUnitPosition` means no next unit, so no
                                    // scroll or highlight happens.
                                    if (target != -1) {
                                        adapter.scrollToAndHighlight(target, 0)
                                    }
                                }
                            }
                        }
                    }

                    1002 -> {
                        fragment.mainActivity?.openPremium()
                    }
                }
            }
        }
    }

    // onFragmentResult (kinds 0, 1, 2, else) moved to app.dispatch6.HomeCourseResultListener (nothing creates those kinds).

    // execute (kinds 5, 6, 7, else) moved to app.dispatch6.HomeCoursePickerAction (nothing creates those kinds).

    override fun showMessage(message: String) {
        // The message text becomes the event name, with no parameters attached.
        fragment.analytics.tracker.trackEventWithParams(message, null)
    }
}
