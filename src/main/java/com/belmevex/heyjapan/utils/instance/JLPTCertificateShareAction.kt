package com.belmevex.heyjapan.utils.instance

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.os.Handler
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.Toast
import androidx.constraintlayout.widget.ConstraintLayout
import com.bumptech.glide.BindingHelpers
import com.belmevex.heyjapan.R
import com.belmevex.heyjapan.activity.exam.JLPTResultExamActivity
import com.belmevex.heyjapan.clean_architecture.core.ui.buttons.ImageButton
import com.belmevex.heyjapan.view.exam.JLPTCertificateView
import com.belmevex.heyjapan.view.exam.JLPTResultExam1View
import certificate.CertificateFrame
import app.task.TaskRunnable
import app.callbacks3.ActionCallback as Command

/**
 * The execute() role of com.belmevex.heyjapan.utils.instance.DelegateHolder (the JLPT result certificate
 * snapshot and share), moved here with its Command supertype: nothing in the tree builds a DelegateHolder over
 * a JLPTResultExamActivity, and it reads another version of that activity (binding.resultView,
 * certificateHolder, CertificateFrame). The lines are as they stood there.
 */
class JLPTCertificateShareAction(@JvmField var wrapped: Any?) : Command {
    /**
     * Snapshots the certificate view into a bitmap. If that view has not been laid out yet (zero
     * width or height), the whole window's decor view is captured instead.
     */
    override fun execute() {
        val self = this.wrapped as JLPTResultExamActivity
        val v = (self.binding.resultView as JLPTResultExam1View).certificateHolder.certificateView as JLPTCertificateView
        val bitmap = if (v.width > 0 && v.height > 0) {
            try {
                val bmp = Bitmap.createBitmap(v.width, v.height, Bitmap.Config.ARGB_8888)
                val canvas = Canvas(bmp)
                val bg = v.background
                // A new ARGB_8888 bitmap starts fully transparent. Painting the background, or
                // white when there is none, keeps the shared image opaque.
                if (bg != null) bg.draw(canvas) else canvas.drawColor(Color.WHITE)
                v.draw(canvas)
                bmp
            } catch (e: OutOfMemoryError) {
                e.printStackTrace()
                null
            } catch (e: Exception) {
                e.printStackTrace()
                null
            }
        } else {
            val decor = self.window.decorView
            try {
                // A decor view of zero size makes createBitmap throw IllegalArgumentException.
                // That is caught below, and the user sees the error toast.
                val bmp = Bitmap.createBitmap(decor.width, decor.height, Bitmap.Config.ARGB_8888)
                val canvas = Canvas(bmp)
                val bg = decor.background
                if (bg != null) bg.draw(canvas) else canvas.drawColor(Color.WHITE)
                decor.draw(canvas)
                bmp
            } catch (e: OutOfMemoryError) {
                e.printStackTrace()
                null
            } catch (e: Exception) {
                e.printStackTrace()
                null
            }
        }

        if (bitmap == null) {
            Toast.makeText(self, R.string.error, Toast.LENGTH_SHORT).show()
            return
        }

        val context = self.applicationContext

        val certificateDialogView = CertificateFrame(context, 0)

        val mView = LayoutInflater.from(context)
            .inflate(com.belmevex.heyjapan.R.layout.layout_preview_certificate, null, false)

        // id reported when a required child view is missing
        var missingId = com.belmevex.heyjapan.R.id.btnShare
        val mBtnShare = BindingHelpers.findChildViewById(mView, com.belmevex.heyjapan.R.id.btnShare) as ImageButton?

        if (mBtnShare != null) {
            // missingId is advanced before each lookup, so the exception below names the first
            // required child that was not found.
            missingId = com.belmevex.heyjapan.R.id.resultCertificateView
            val mPreview = BindingHelpers.findChildViewById(mView, com.belmevex.heyjapan.R.id.resultCertificateView) as View?
            if (mPreview != null) {
                // The preview layout's root must be a ConstraintLayout, or this cast fails.
                certificateDialogView.addView(mView as ConstraintLayout)
                (mPreview as? ImageView)?.setImageBitmap(bitmap)

                // -1 is MATCH_PARENT and -2 is WRAP_CONTENT.
                certificateDialogView.layoutParams = FrameLayout.LayoutParams(-1, -2)
                (self.binding.container as FrameLayout).addView(certificateDialogView)
                // An INVISIBLE view is still measured and laid out, so the dialog has a real size
                // before the delayed task runs.
                certificateDialogView.visibility = View.INVISIBLE

                val view = CertificateFrame(self.applicationContext)

                view.layoutParams = FrameLayout.LayoutParams(-1, -1)

                (self.binding.container as FrameLayout).addView(view)


                // Handler() binds to the calling thread's Looper, so this must run on a thread
                // that has one. The task runs 1000 ms later.
                Handler().postDelayed(TaskRunnable(this, view, certificateDialogView, 20), 1000)
                return
            }
        }

        // Reached only when a required child view is missing from the inflated layout.
        val resourceName = mView.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: $resourceName")
    }
}
