package app.testmode4

import app.testmode.TestModeConfig
import filtersettings.SelectedKindsStore

// The variant is not used; every variant only holds the repository.
class TestKindsProvider(val repository: TestModeConfig, variant: Int) : SelectedKindsStore {

    override fun getSelectedKinds(): Set<String> = invoke()

    operator fun invoke() : Set<String>{
        // A missing or non-string value counts as empty.
        val raw = repository.store.settings.getValue("test_mode_test_kinds") as? String ?: ""
        if (raw.isEmpty()) return emptySet()
        // Empty entries are dropped and duplicates merged, so "a,,b,a" gives {a, b}.
        return raw.split(",").filter { it.isNotEmpty() }.toSet()
    }
}
