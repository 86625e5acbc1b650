/*
 * Runs one of two background jobs chosen by the constructor. Mode 0 renders a view to a PNG and
 * opens a share chooser for it, and mode 2 downloads the URL in value into a file and reports
 * success to an ImageSaveCallback. The fields are reused by mode: value holds the Activity or URL
 * string, callbackListExercise the ProgressDialog or destination File, and urlPath the
 * ActionCallback or ImageSaveCallback. AsyncTask runs onPreExecute, doInBackground and
 * onPostExecute in that order, and mode 0 depends on it, since onPostExecute dismisses the dialog
 * that onPreExecute stored. Once a crash is recorded, mode 2 defers to CrashShieldHandler at each
 * step.
 */
package com.belmevex.heyjapan.new_jlpt.utils

import android.app.Activity
import android.app.ProgressDialog
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.AsyncTask
import android.view.View
import android.widget.Toast
import androidx.core.content.FileProvider
import com.belmevex.heyjapan.R
import com.google.firebase.perf.network.FirebasePerfUrlConnection
import app.fensatix.CrashShieldHandler
import app.tracking2.ImageSaveCallback
import app.callbacks3.ActionCallback
import java.io.DataInputStream
import java.io.DataOutputStream
import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.net.URL
import java.net.URLConnection

@Suppress("DEPRECATION")
class MultiModeAsyncTask : AsyncTask<Any?, Any?, Any?> {

    /**
     * Mode 0 leaves this null until onPreExecute puts the ProgressDialog here. Mode 2 sets the
     * destination File in its constructor.
     */
    @JvmField
    var callbackListExercise: Any? = null

    @JvmField
    val typeAsync: Int

    /**
     * Mode 0 holds the Activity and mode 2 holds the URL string.
     */
    @JvmField
    val value: Any?

    @JvmField
    var urlPath: Any? = null

    /**
     * Mode 0 without a callback: nothing runs after the share chooser opens.
     */
    constructor(activity: Activity) {
        typeAsync = 0
        this.value = activity
    }

    constructor(activity: Activity, callback: ActionCallback?) {
        typeAsync = 0
        this.value = activity
        this.urlPath = callback
    }


    constructor(uriStr: String, path: File?, listener: ImageSaveCallback?) {
        typeAsync = 2
        this.value = uriStr
        this.callbackListExercise = path
        this.urlPath = listener
    }

    // the (MultiCallback?, kanji) constructor (mode 1) moved to com.belmevex.heyjapan.new_jlpt.utils.KanjiSvgFetchTask
    // (nothing creates it).

    override fun onPreExecute() {
        when (typeAsync) {
            0 -> {
                super.onPreExecute()
                val activity = value as Activity
                val progressDialog =
                    ProgressDialog(activity, R.style.Theme_AppCompat_Light_Dialog_MinWidth)
                // Kept in the shared field so onPostExecute can dismiss the same dialog.
                callbackListExercise = progressDialog
                progressDialog.isIndeterminate = true
                progressDialog.setMessage(activity.resources.getString(R.string.sharing))
                progressDialog.setCancelable(false)

                if (!progressDialog.isShowing) {
                    progressDialog.show()
                }
            }

            else -> {
                super.onPreExecute()
            }
        }
    }

    override fun doInBackground(vararg params: Any?): Any? {
        when (typeAsync) {
            0 -> {
                // Mode 0 expects the view to capture as the first argument to execute().
                val v = params[0] as View
                val activity: Activity = value as Activity
                try {
                    val bitmap: Bitmap? = captureBitmap(v)

                    // Each run writes to the same name in the app's external images directory and
                    // replaces the previous image.
                    val file =
                        File(activity.getExternalFilesDir("images"), "certificate.png")
                    val out = FileOutputStream(file)

                    try {
                        if (bitmap != null) {
                            // PNG is lossless, so the quality argument of 100 does not change the
                            // output.
                            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out)
                            out.flush()
                            out.close()

                            // The second argument false grants read permission to every user, not
                            // just the owner.
                            file.setReadable(true, false)
                            return file
                        }
                    } finally {
                        out.close()
                    }
                } catch (e: IOException) {
                    e.printStackTrace()
                    if (!activity.isFinishing) {
                        activity.runOnUiThread {
                            Toast.makeText(activity, R.string.toast_error, Toast.LENGTH_SHORT).show()
                        }
                    }
                }
                // Reached after an IOException and also when captureBitmap returned null.
                return null
            }

            // mode 1 (a kanji's stroke SVG download) moved to com.belmevex.heyjapan.new_jlpt.utils.KanjiSvgFetchTask.
            else -> {
                var downloaded: Boolean? = null
                // Once CrashShieldHandler has recorded a crash for this task, mode 2 skips the work and
                // returns null.
                if (!CrashShieldHandler.isCrashed(this)) {
                    try {
                        // downloadFile returns true, false or null. Anything it throws is recorded
                        // here and the result stays null.
                        downloaded = downloadFile(*(params as Array<String>))
                    } catch (e: Throwable) {
                        CrashShieldHandler.reportCrash(this, e)
                    }
                }
                return downloaded
            }
        }
    }

    override fun onPostExecute(result: Any?) {
        when (typeAsync) {
            0 -> {
                val file = result as File?
                val activity = value as Activity
                super.onPostExecute(file)
                // A null file shows the error toast, and the dialog is still dismissed below.
                if (file == null) Toast.makeText(
                    activity, R.string.toast_error, Toast.LENGTH_SHORT
                ).show()
                if (!activity.isFinishing) {
                    (callbackListExercise as ProgressDialog).dismiss()
                }

                if (file != null) {
                    val share = Intent(Intent.ACTION_SEND)
                    share.flags = Intent.FLAG_ACTIVITY_NEW_TASK
                    share.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
                    share.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION)
                    share.type = "image/png"
                    try {
                        val fd =
                            FileProvider.getUriForFile(activity, "com.belmevex.heyjapan.fileprovider", file)
                        share.putExtra(Intent.EXTRA_STREAM, fd)
                        activity.startActivity(Intent.createChooser(share, "Share image via"))
                    } catch (io: Exception) {
                        io.printStackTrace()
                        Toast.makeText(activity, R.string.toast_error, Toast.LENGTH_SHORT).show()
                    }
                    // The callback runs whenever a file was produced, even if opening the chooser
                    // failed.
                    val callback = urlPath as ActionCallback?
                    callback?.execute()
                }
            }

            // mode 1 moved to com.belmevex.heyjapan.new_jlpt.utils.KanjiSvgFetchTask.
            else -> {
                // Both checks return early without touching the callback once a crash has been
                // recorded for this task.
                if (CrashShieldHandler.isCrashed(this)) return
                try {
                    // A null result fails this cast, and the outer handler passes that to
                    // CrashShieldHandler. onSave runs only for true.
                    val b = result as Boolean
                    if (CrashShieldHandler.isCrashed(this)) return
                    if (b) {
                        try {
                            (urlPath as ImageSaveCallback).onSave(callbackListExercise as File)
                        } catch (e: Throwable) {
                            CrashShieldHandler.reportCrash(this, e)
                        }
                    }
                } catch (e: Throwable) {
                    CrashShieldHandler.reportCrash(this, e)
                }
            }
        }
    }

    fun captureBitmap(view: View): Bitmap? {
        val activity = value as Activity
        // A view that is not laid out yet, with zero width or height, falls back to capturing the
        // whole window.
        val v1 = if (view.width > 0 && view.height > 0) view else activity.window.decorView
        try {
            val bitmap = Bitmap.createBitmap(v1.width, v1.height, Bitmap.Config.ARGB_8888)
            val canvas = Canvas(bitmap)
            val drawable = v1.background
            if (drawable != null) {
                drawable.draw(canvas)
            } else {
                // Without a background, the canvas is filled with opaque white (-1 as ARGB) so
                // transparent areas do not come out clear in the PNG.
                canvas.drawColor(-0x1)
            }
            v1.draw(canvas)
            return bitmap
        } catch (e: OutOfMemoryError) {
            if (!activity.isFinishing)
                activity.runOnUiThread {
                    Toast.makeText(
                        activity, R.string.toast_error, Toast.LENGTH_SHORT
                    ).show()
                }
            e.printStackTrace()
        } catch (e: Exception) {
            if (!activity.isFinishing)
                activity.runOnUiThread {
                    Toast.makeText(
                        activity, R.string.toast_error, Toast.LENGTH_SHORT
                    ).show()
                }
            e.printStackTrace()
        }
        return null
    }

    fun downloadFile(vararg params: String?): Boolean? {
        if (CrashShieldHandler.isCrashed(this)) return null
        try {
            try {
                // Mode 2 reads the URL from value, and the vararg params are not read.
                val url = URL(value as String?)
                val conn: URLConnection =
                    FirebasePerfUrlConnection.instrument(url.openConnection()) as URLConnection
                // The declared length sizes the buffer. A length of -1 (unknown) makes ByteArray
                // throw, which the inner catch turns into false.
                val f = conn.contentLength

                val instream = DataInputStream(FirebasePerfUrlConnection.openStream(url))
                val data: ByteArray
                try {
                    // readFully fills exactly contentLength bytes from a second stream opened on
                    // the same URL. A shorter body throws EOFException and returns false.
                    data = ByteArray(f)
                    instream.readFully(data)
                } finally {
                    instream.close()
                }
                val outstream =
                    DataOutputStream(FileOutputStream(callbackListExercise as File))
                outstream.write(data)
                outstream.flush()
                outstream.close()
                return true
            } catch (e: Exception) {
                // Any Exception, including I/O and size errors, yields false, so onPostExecute
                // skips onSave.
                return false
            }
        } catch (crash: Throwable) {
            // Only non-Exception throwables such as OutOfMemoryError reach here. They are recorded
            // and return null.
            CrashShieldHandler.reportCrash(this, crash)
            return null
        }
    }
}
