package app.transport.dispatch

import com.belmevex.heyjapan.utils.helper.PreferenceHelper
import app.onboarding2.OnboardingListFragment as SourceSurveyFragment

/**
 * Kind 21 of the R8-merged TaskDispatcher, moved here because nothing in the tree creates it (the one
 * TaskDispatcher(this, 21) call, in AudioRecorder, is app.task3.TaskDispatcher): the onboarding source survey's
 * submit on OnboardingListFragment, calling view-model members found nowhere (showOnboardingSourceSurveyDialog,
 * nextQueueAfterSurveyQueue, createStartQueue, onAction). The lines are as they stood there.
 */
class SourceSurveySubmitAction(
    val target: Any,
) : app.callbacks3.ActionCallback {
    override fun execute() {
                (target as SourceSurveyFragment).let {
                    val source = it.viewModel.selection.value as String?

                    if (source != null) {
                        val other = (it.viewModel.input.value as String?).orEmpty()

                        val otherText = other.trim()

                        // The free-text event is sent only for the "other" option with non-empty
                        // text; the page-view event below is sent for every source.
                        if (it.viewModel.isCustomInputVisible() && otherText.isNotEmpty()) {
                            it.analytics.logger.trackUserTrait(source, otherText)
                        }

                        it.analytics.logger.trackWarning(source)

                        it.viewModel.run {
                            showOnboardingSourceSurveyDialog = true

                            var allFlagEnabled = true

                            try {
                                PreferenceHelper.getInstance().preferences.edit()
                                    .putBoolean("onboarding_source_survey_shown", true).apply()
                            } catch (e: Exception) {
                                allFlagEnabled = false
                            }

                            val nextState =
                                nextQueueAfterSurveyQueue ?: createStartQueue()
                            nextQueueAfterSurveyQueue = null
                            onAction(nextState)

                            if (!allFlagEnabled) {
                                val logger = it.analytics.logger
                                val systemInfoHelper = it.systemInfoHelper
                                // "0.0.0" is sent when the version name can't be read or is null.
                                var appVersion = "0.0.0"
                                val context = systemInfoHelper.context
                                try {
                                    val versionName =
                                        context.packageManager.getPackageInfo(context.packageName, 0).versionName
                                    if (versionName != null) {
                                        appVersion = versionName
                                    }
                                } catch (e: Exception) {
                                }
                                logger.trackThemeChange(appVersion)
                            }
                        }
                    }
                }
    }
}
