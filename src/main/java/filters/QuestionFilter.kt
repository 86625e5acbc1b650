package filters

import filtersettings.FeatureToggle
import filtersettings.SelectedKindsStore

/** The question-kind filter's toggle and its selected kinds. */
class QuestionFilter(
    @JvmField val featureToggle: FeatureToggle,
    @JvmField val kindStore: SelectedKindsStore,
)
