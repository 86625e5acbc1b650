package sound

import javax.inject.Inject

/**
 * The lesson screen's sound-effect player, injected into LessonActivity. The screen plays its
 * effects through the view model's progress use case (playSoundEffect), so it calls nothing here.
 */
class SoundPlayer @Inject constructor()
