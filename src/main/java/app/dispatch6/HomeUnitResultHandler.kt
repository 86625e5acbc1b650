package app.dispatch6

import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultCallback

/**
 * Moved from app.dispatch6.HomeActionListener onActivityResult's else branch (every kind but 3): unit-complete scroll (1001) and paywall (1002)
 * results; nothing creates a kind other than 3, and MainActivity has no openPaywall.
 */
class HomeUnitResultHandler(
    val fragment: HomeLearningFragment,
    val kind: Int
) : ActivityResultCallback<ActivityResult> {

    override fun onActivityResult(result: ActivityResult) {
        when (kind) {
            else -> {
                // Other kinds act only on result codes 1001 and 1002. Any other code is ignored.
                when (result.resultCode) {
                    1001 -> {
                        result.data?.let { data ->
                            val idUnit = data.getStringExtra("ID")
                            val numberUnit = data.getIntExtra("UNIT_ID", -1)
                            // -1 is the default when UNIT_ID is absent, so a missing id or unit
                            // number skips both the animation and the scroll.
                            if (idUnit != null && numberUnit != -1) {
                                // The flag is set even when there is no adapter or no next
                                // position is found.
                                fragment.unitCompleteAnimation = true
                                fragment.lessonAdapter?.let { adapter ->
                                    val target = adapter.findNextUnitPosition(numberUnit, idUnit)
                                    if (target != -1) {
                                        adapter.scrollToAndHighlight(target, 0)
                                    }
                                }
                            }
                        }
                    }

                    1002 -> {
                        fragment.mainActivity?.openPaywall()
                    }
                }
            }
        }
    }
}
