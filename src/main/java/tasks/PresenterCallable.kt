package tasks

import app.billing.plan.ClickHandler
import com.belmevex.heyjapan.model.StrokeObject
import java.io.File
import java.util.concurrent.Callable

/**
 * Background loads for the answer screen's presenter ([handler], whose target is the
 * AnswerQuestionActivity). Kind 3 (PracticeQuestionFragment.loadStroke): the stroke SVG of
 * [stroke] read from its downloaded file (localPath); "" when there is no such file, which
 * AnswerResultCallback reports as no data for the word.
 */
class PresenterCallable(
    val kind: Int,
    val handler: ClickHandler,
    val stroke: StrokeObject,
) : Callable<String> {
    override fun call(): String {
        val path = stroke.localPath
        if (path.isNullOrEmpty()) return ""
        val file = File(path)
        return if (file.isFile) file.readText() else ""
    }
}
