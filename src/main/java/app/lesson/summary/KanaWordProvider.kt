package app.lesson.summary

import app.io.pipeline.LessonCacheManager

class KanaWordProvider(private val repository: LessonCacheManager) {

    // loadKanaWords() moved to app/lesson/summary/KanaWordListLoad.kt (nothing calls it).

    private companion object {
        val hiraganaRange = 'ぁ'..'ゟ'
        /**
         * 'ヺ' is the last letter before the middle dot and the prolonged sound mark, so 'ー' is
         * excluded.
         */
        val katakanaRange = 'ァ'..'ヺ'
    }
}
