package app.tracking2

import java.io.File

/** Told when a downloaded image has been saved to [file]. */
fun interface ImageSaveCallback {
    fun onSave(file: File)
}
