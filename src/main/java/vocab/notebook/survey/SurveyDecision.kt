package vocab.notebook.survey

import syrevel.FirstQuit
import syrevel.SkipCause
import syrevel.SourceType

/**
 * What the notebook home decides about a pending survey trigger when it resumes: nothing to show,
 * a moment skipped for a [SkipCause] (logged), or a survey to show.
 */
sealed interface SurveyDecision

/** No survey: no trigger, surveys off, not eligible, or the moment was already shown. */
data object NoSurvey : SurveyDecision

/** The [moment] was due but skipped because of [cause]. */
data class SkippedSurvey(val moment: SurveyMoment, val cause: SkipCause) : SurveyDecision

/** The survey of [request] is to be shown. */
data class ShowSurvey(val request: SurveyRequest) : SurveyDecision

/** Which survey to show and what it is about. */
sealed interface SurveyRequest

/**
 * The first-quit survey, about the session the user left: [snapshot] is where they stopped (mode
 * and stop word) and [source] where the session came from. (Types chosen: the trigger holding them
 * is not in the tree.)
 */
data class FirstQuitSurveyRequest(val snapshot: FirstQuit, val source: SourceType?) : SurveyRequest

/** The survey after [completedCount] completed sessions. */
data class DoneSurveyRequest(val completedCount: Int) : SurveyRequest
