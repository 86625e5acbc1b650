/*
 * Names a course_pronunciation directory under the supplied base directory; prepare creates it and
 * any missing parents on the IO dispatcher.
 */
package app.practice2

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import java.io.File

class PronunciationFileProvider(
    private val pronunciationDir: () -> File
) {

    private val ioDispatcher = Dispatchers.IO

    private fun directory(): File = File(pronunciationDir(), "course_pronunciation")

    suspend fun prepare() {
        withContext(ioDispatcher) { directory().mkdirs() }
    }
}
