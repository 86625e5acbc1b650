package com.belmevex.heyjapan.clean_architecture.feature.test_mode.presentation

/** The action a row of the test-kind list reports with its click (TestKindFilterActivity.click). */
sealed interface ActionTest {
    /** The row's checkbox was checked or unchecked (app.settings2.CheckedChangeHandler). */
    data class Checked(val checked: Boolean) : ActionTest
}
