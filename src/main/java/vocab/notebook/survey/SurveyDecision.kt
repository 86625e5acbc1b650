package vocab.notebook.survey

/**
 * What the notebook home decides about a pending survey trigger when it resumes, when nothing is
 * shown: no trigger, surveys off, not eligible, or the moment was already shown. (The other
 * outcomes are syrevel.Show and syrevel.SkippedMoment.)
 */
data object NoSurvey
