/*
 * Handles two value callbacks from the onboarding fragment, chosen by kind. Kind 0 takes a
 * language code and marks the matching language row as selected. Any other kind takes a tester
 * password and either opens the test mode screen or shows an error toast.
 */
package app.onboarding2

import android.content.Intent
import callbacks.ValueCallback2
import app.util5.AppUtils
import app.toast.ToastType
import com.belmevex.heyjapan.clean_architecture.feature.test_mode.presentation.TestModeActivity
import onboarding.LanguageItem

class OnboardingCallback(
    private val fragment: OnboardingFragment2,
    private val kind: Int,
) : ValueCallback2 {

    @Suppress("UNCHECKED_CAST")
    override fun invoke(value: Any?): Any? {
        // Password path: null or empty input does nothing, and this path returns null instead of
        // Unit.
        if (this.kind != 0) {
            val password = value as String?
            if (password != null && password.isNotEmpty()) {
                if (fragment.fetchTesterModePasswordConfigUseCase.checkTesterPassword(password)) {
                    fragment.startActivity(Intent(fragment.requireContext(), TestModeActivity::class.java))
                } else {
                    fragment.context?.let {
                        AppUtils.showStyledToast(it, fragment.getString(2131955454), ToastType.ERROR, 44)
                    }
                }
            }
            return null
        } else {
            // Throws if value is null or is not a String.
            val code = value as String
            val list = fragment.getStateViewModel().items.value
            if (list != null) {
                for (item in list) {
                    if (item is LanguageItem) {
                        val entry = item.entry
                        // When codes are unique, exactly one row stays selected and every other
                        // row's flag is cleared.
                        entry.isSelected = entry.code == code
                    }
                }
                // The rows were changed in place, so the same list is set again to make observers
                // redraw.
                fragment.getStateViewModel().items.value = list
            }
        }
        return Unit
    }
}
