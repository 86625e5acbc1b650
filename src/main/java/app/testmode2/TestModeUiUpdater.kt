/*
 * Callback that pushes a single value from the test-mode view model into the activity's views,
 * with the action code choosing which toggle, field or label it touches. The value arrives
 * untyped, and each branch casts it to the type it expects: Boolean, or CourseLevel in the
 * fallback. Passing the wrong type for an action throws ClassCastException.
 */
package app.testmode2

import android.view.View
import android.widget.Toast
import androidx.core.view.isVisible
import extensions.setVisible
import app.progress2.CourseLevel
import com.belmevex.heyjapan.clean_architecture.feature.test_mode.presentation.TestModeActivity

class TestModeUiUpdater(val activity: TestModeActivity, private val action: Int): (Any?) -> Unit {

    override fun invoke(value: Any?) {
        when(action) {
            0 -> {
                val active = value as Boolean
                activity.testModeViewModel.setDomainDevActive(active)
                activity.binding.apply {
                    option14Button.setVisible()
                }
            }
            1 -> {
                val active = value as Boolean
                activity.testModeViewModel.setCustomDomainActive(active)
                activity.binding.apply {
                    // GONE rather than INVISIBLE, so the hidden domain field takes no layout
                    // space.
                    answerEdit.visibility = if(active) View.VISIBLE else View.GONE
                    option14Button.setVisible()
                }
            }
            2 -> {
                val visible = value as Boolean
                activity.binding.apply {
                    noteEdit.visibility = if(visible) View.VISIBLE else View.GONE

                    // orEmpty counts a null code as empty, so hiding the field clears the fake
                    // country code only when one is set: a stored code is reset to an empty
                    // string, while null or empty leaves the view model and the button untouched.
                    if(!visible && activity.testModeViewModel.fakeCountryCode.value.orEmpty().isNotEmpty()) {
                        activity.testModeViewModel.updateFakeCountryCode("")
                        option14Button.setVisible()
                    }
                }
            }
            3 -> {
                val ok = value as Boolean
                Toast.makeText(
                    activity,
                    if (ok) "Đã reset gói trọn đời. Có thể mua lại."
                    else "Reset thất bại.",
                    Toast.LENGTH_LONG
                ).show()
            }
            4 -> {
                activity.binding.questionItem14.setSwitchChecked(value as Boolean)
            }
            5 -> {
                activity.binding.questionItem14.isVisible = value as Boolean
            }
            6 -> {
                activity.binding.questionItem1.setSwitchChecked(value as Boolean)
            }
            else -> {
                activity.binding.option7Button.text = (value as CourseLevel).label
            }
        }
    }
}
