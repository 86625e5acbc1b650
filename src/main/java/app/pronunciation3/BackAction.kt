package app.pronunciation3

import com.belmevex.heyjapan.App

/**
 * The fake answer variants the course pronunciation test sheet offers (app.email.TestModeMenuAction
 * rows 1 and 2): the asset files fake/course_pronunciation/<method>__<variant>.json that
 * app.practice2.PronunciationRepository answers from. They are listed from the app's assets each time
 * a list is read; the first entry, "", is the method's default file (<method>.json).
 */
object BackAction {
    private const val FOLDER = "fake/course_pronunciation"

    /** Variants of the evaluate answer (course_practice_evaluate__<variant>.json). */
    val evaluateScenarios: List<String>
        get() = variantsOf("course_practice_evaluate")

    /** Variants of the analyze answer (course_practice_attempts_analyze__<variant>.json). */
    val analyzeScenarios: List<String>
        get() = variantsOf("course_practice_attempts_analyze")

    private fun variantsOf(method: String): List<String> {
        val prefix = method + "__"
        // Without an application context (or without the folder) only the default is offered.
        val files = App.getAppContext()?.assets?.list(FOLDER).orEmpty()
        return listOf("") + files
            .filter { it.startsWith(prefix) && it.endsWith(".json") }
            .map { it.removePrefix(prefix).removeSuffix(".json") }
            .sorted()
    }
}
