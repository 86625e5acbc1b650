package vocab.notebook.viewmodel

import androidx.lifecycle.ViewModel
import app.collector.PaywallAnalytics
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject

/**
 * The notebook home's survey side: [surveyDecider] holds what the decision on resume reads,
 * [surveyLauncher] takes the survey to show and [analytics] logs a skipped one.
 */
@HiltViewModel
class VocabNotebookSurveyViewModel @Inject constructor(
    val surveyDecider: SurveyDecider,
    val surveyLauncher: SurveyLauncher,
    val analytics: PaywallAnalytics,
) : ViewModel()
