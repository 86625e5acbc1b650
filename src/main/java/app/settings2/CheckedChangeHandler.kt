package app.settings2

import android.widget.CompoundButton
import app.dispatch8.ContentAdapter
import com.belmevex.heyjapan.clean_architecture.feature.test_mode.presentation.ActionTest

/**
 * Written from its one caller, ContentAdapter's question-kind row (kind 2: the test-mode kind filter's checkbox over
 * [item]): the check is reported to the screen's click function that the adapter holds, with the row's position.
 */
class CheckedChangeHandler(val kind: Int, val target: Any, val item: Any) : CompoundButton.OnCheckedChangeListener {

    override fun onCheckedChanged(button: CompoundButton, isChecked: Boolean) {
        val adapter = target as ContentAdapter
        @Suppress("UNCHECKED_CAST")
        val click = adapter.items as (Any, Int, ActionTest) -> Unit
        click(item, (adapter.extra as List<*>).indexOf(item), ActionTest.Checked(isChecked))
    }
}
