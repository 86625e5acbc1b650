/*
 * Focus-change handler for the test-mode screen that acts only when a field loses focus and
 * ignores focus gain. The action code picks the work: code 0 commits the custom domain field, and
 * any other code submits the country code through the activity.
 */
package app.testmode2

import android.view.View
import extensions.setVisible
import com.belmevex.heyjapan.clean_architecture.feature.test_mode.presentation.TestModeActivity

class TestModeFocusListener(val activity: TestModeActivity, private val action: Int) :
    View.OnFocusChangeListener {

    override fun onFocusChange(v: View?, hasFocus: Boolean) {
        when (action) {
            0 -> {
                if (!hasFocus) {
                    val viewModel = activity.testModeViewModel
                    val domain =
                        activity.binding.answerEdit.text.toString().trim()
                    viewModel.customDomain.apply {
                        // Only a changed, trimmed value is stored and passed to the repository, so
                        // leaving the field unchanged causes no write; option14Button is shown
                        // either way.
                        if (value != domain) {
                            value = domain
                            viewModel.customDomainWriter.repository.setDomain(domain)
                        }
                    }
                    activity.binding.option14Button.setVisible()
                }
            }
            else -> {
                if (!hasFocus) {
                    activity.submitCountryCode()
                }
            }
        }
    }
}
