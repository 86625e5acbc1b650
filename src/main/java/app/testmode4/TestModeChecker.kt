package app.testmode4

import app.testmode.TestModeConfig

// The variant is not used; every variant only holds the repository.
class TestModeChecker(val repository: TestModeConfig, variant: Int) {

    operator fun invoke(): Boolean {
        // Reads the store on every call, so no result is cached.
        return repository.store.isTestModeActive()
    }

}
