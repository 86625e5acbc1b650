/*
 * Supplier over test-mode settings in which kind selects the value. Kinds 0 and 1 read the stored
 * score and name scenario strings, kind 2 reports whether test mode is active, and any other kind
 * returns the clock offset.
 */
package app.provider;

import kotlin.jvm.functions.Function0;
import app.keys.TestModeSettings;

public final class TestModeScenarioSupplier implements Function0 {
    public final int kind;

    public final TestModeSettings source;

    public TestModeScenarioSupplier(TestModeSettings testModeSettings, int i) {
        this.kind = i;

        this.source = testModeSettings;
    }

    @Override
    public final Object invoke() {
        switch (this.kind) {
            case 0:
                Object value = this.source.settings.getValue("test_mode_platinum_touchpoint_score_scenario");
                // An absent or non-string stored value yields null rather than a cast failure.
                return value instanceof String ? (String) value : null;
            case 1:
                Object value2 = this.source.settings.getValue("test_mode_platinum_touchpoint_name_scenario");
                return value2 instanceof String ? (String) value2 : null;
            case 2:
                return this.source.isTestModeActive();
            default:
                return this.source.getPlatinumClockOffsetMs();
        }
    }
}
