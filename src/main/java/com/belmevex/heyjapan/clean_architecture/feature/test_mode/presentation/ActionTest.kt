package com.belmevex.heyjapan.clean_architecture.feature.test_mode.presentation

/** The action a row of the test-kind list reports with its click (TestKindFilterActivity.click). */
sealed interface ActionTest
