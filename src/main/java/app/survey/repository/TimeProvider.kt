package app.survey.repository

/**
 * The survey side's role type that app.coroutines4.SurveyCreator (the survey sender) is declared
 * as; no caller uses a member through it.
 */
interface TimeProvider
