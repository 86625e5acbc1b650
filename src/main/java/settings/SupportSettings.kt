package settings

/**
 * The learner's lesson display and sound settings as stored in preferences (read by
 * DelegateHolder.readSettings): script display, conversation meaning, sound effects, lesson audio,
 * question titles, text size step, effect volume (percent), writing display, record-dialog mode and
 * whether the notebook cloud is on.
 */
data class SupportSettings(
    val isShowScript: Int,
    val isShowMeaningConversation: Boolean,
    val isEffectSound: Boolean,
    val isAudioLesson: Boolean,
    val isTitleQuestion: Boolean,
    val differenceTextSize: Int,
    val soundEffectAndAudios: Int,
    val displayWriting: Int,
    val showOnlyWhenSwipingDown: Int,
    val isBelmeRiaCloud: Boolean,
)
