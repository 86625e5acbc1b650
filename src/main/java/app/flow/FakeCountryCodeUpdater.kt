package app.flow

import app.testmode.TestModeConfig

/**
 * Sets the fake country code of test mode (TestModeViewModel.updateFakeCountryCode): carries the
 * test-mode store whose setFakeCountryCode stores or clears the override.
 */
class FakeCountryCodeUpdater(
    val repository: TestModeConfig,
) {
    companion object {
        /** A country code is two ASCII letters (ISO 3166-1 alpha-2, already lowercased), e.g. "vn". */
        @JvmStatic
        fun isValidCountryCode(code: String): Boolean = code.length == 2 && code.all { it in 'a'..'z' }
    }
}
