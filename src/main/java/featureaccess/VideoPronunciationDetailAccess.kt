package featureaccess

import app.flow.TestModeSource

/** The video pronunciation detail is allowed while Test Mode's forced-visibility switch is on. */
class VideoPronunciationDetailAccess(private val source: TestModeSource) : AccessChecker {
    override fun isAllowed(): Boolean = source.getVideoPronunciationDetailActive()
}
