package audio

import javax.inject.Inject

/** The lesson screen's question-audio player; LessonActivity stops it through [controller]. */
class LessonAudioPlayer @Inject constructor() {
    val controller = AudioController()
}
