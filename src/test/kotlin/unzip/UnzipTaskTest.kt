package unzip

import android.app.Application
import android.os.Looper
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Rule
import org.junit.Test
import org.junit.rules.TemporaryFolder
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import java.io.File
import java.util.zip.ZipEntry
import java.util.zip.ZipOutputStream

/** The lesson files arrive as a zip that UnzipTask extracts under the lesson's folder. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class UnzipTaskTest {
    @get:Rule val tmp = TemporaryFolder()

    private fun zip(vararg entries: Pair<String, String>): File {
        val f = tmp.newFile("lesson.zip")
        ZipOutputStream(f.outputStream()).use { z ->
            for ((name, text) in entries) { z.putNextEntry(ZipEntry(name)); z.write(text.toByteArray()); z.closeEntry() }
        }
        return f
    }

    private fun run(zipFile: File, target: File): Boolean? {
        var result: Boolean? = null
        UnzipTask("unit_3", zipFile, null, target) { result = it }.executeOnExecutor(Runnable::run)
        shadowOf(Looper.getMainLooper()).idle()
        return result
    }

    @Test
    fun extractsUnderThePrefixAndRefusesEntriesOutsideTheTarget() {
        val target = tmp.newFolder("lessons")
        assertEquals(true, run(zip("audio/a.mp3" to "aa", "words.json" to "[1]"), target))
        assertEquals("aa", File(target, "unit_3/audio/a.mp3").readText())
        assertEquals("[1]", File(target, "unit_3/words.json").readText())

        val escaped = File(target, "evil.txt")
        tmp.root.resolve("lesson.zip").delete()
        assertEquals(false, run(zip("../../evil.txt" to "x"), target))
        assertFalse(escaped.exists())
        assertFalse(File(tmp.root, "evil.txt").exists())
    }
}
