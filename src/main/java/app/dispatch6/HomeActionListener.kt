package app.dispatch6

import android.app.Activity
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultCallback
import app.iap.MessageCallback

/**
 * One class serves several callers. kind selects the branch in every callback, so an instance must
 * be registered only where its kind applies.
 */
class HomeActionListener(
    val fragment: HomeLearningFragment,
    val kind: Int
) : ActivityResultCallback<ActivityResult>,
    MessageCallback {

    override fun onActivityResult(result: ActivityResult) {
        when (kind) {
            3 -> {
                // A missing extra counts as false, so only an OK result that explicitly asks to
                // start learning opens the next unit.
                if (result.resultCode == Activity.RESULT_OK &&
                    result.data?.getBooleanExtra("extra_start_learning", false) == true
                ) {
                    fragment.openNextUnit()
                }
            }

            // the other kinds' branch moved to app.dispatch6.HomeUnitResultHandler (nothing creates them).
        }
    }

    // onFragmentResult (kinds 0, 1, 2, else) moved to app.dispatch6.HomeCourseResultListener (nothing creates those kinds).

    // execute (kinds 5, 6, 7, else) moved to app.dispatch6.HomeCoursePickerAction (nothing creates those kinds).

    /**
     * The message is logged as the event name with no parameters.
     */
    override fun showMessage(message: String) {
        fragment.analytics.tracker.trackEventWithParams(message, null)
    }
}
