/*
 * Groups unrelated static helpers in the companion of an abstract class: byte and text conversion,
 * URL parsing, stream reading and closing, array widening, SKU key matching that ignores
 * _sale<digits> parts, and view helpers for backgrounds, text visibility, password toggling and
 * showing the voucher dialog. No helper here reads or writes the two mutable companion fields, and
 * the helpers keep no state between calls. indexOfIgnoringSale relies on stripSaleSuffix, and the
 * theme-based helpers resolve colours through AppUtils.resolveThemeAttrData.
 */
package app.ads3

import android.app.Application
import android.content.Context
import android.content.res.ColorStateList
import android.os.Bundle
import android.text.InputType
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.widget.AppCompatEditText
import androidx.fragment.app.FragmentManager
import androidx.media3.common.util.ParsableBitArray
import androidx.media3.common.util.ParsableByteArray
import androidx.media3.common.util.Util
import com.belmevex.heyjapan.R
import com.google.firebase.perf.network.FirebasePerfOkHttpClient
import com.belmevex.heyjapan.clean_architecture.core.helpers.network.client.HttpClient
import java.io.BufferedReader
import java.io.File
import java.io.IOException
import java.io.Reader
import java.io.Serializable
import java.io.StringWriter
import java.lang.ref.WeakReference
import java.net.URL
import java.util.zip.Inflater
import kotlin.math.ceil
import kotlin.math.ln
import kotlinx.coroutines.suspendCancellableCoroutine
import app.util5.AppUtils
import voucher2.VoucherKind
import voucher2.VoucherResultDialog

abstract class CommonUtils2 {
    // applyViewport moved to app.ads3.ViewportRenderer (nothing extends it).

    companion object {
        /**
         * Weak, so holding it here does not keep the referenced object from being collected.
         */
        @JvmField
        var activityRef: WeakReference<*>? = null
        /**
         * Null until something assigns it.
         */
        @JvmField
        var application: Application? = null

        // awaitCall moved to app.ads3.HttpCallAwait (nothing calls it).

        @JvmStatic
        fun toHex(bs: ByteArray): String {
            val sb = StringBuilder(bs.size * 2)
            // A negative byte still gives two lowercase digits, so -1 becomes "ff" and the result
            // is always twice the array length.
            for (b in bs) sb.append(String.format("%02x", b))
            return sb.toString()
        }

        @JvmStatic
        fun stringToUrl(s: String): URL? {
            try {
                // An empty string gives null without logging; a malformed one throws, is logged
                // below and also gives null.
                return if (s.length > 0) URL(s) else null
            }catch(ex: Exception){
                Logger2.error("stringToURL: $s : $ex", null)
            }
            return null;
        }

        @JvmStatic
        fun toLowerCase(raw: String): String {
            var sb = StringBuilder(raw.length)
            // Maps each char separately with no locale, so the length is preserved.
            for(i in raw.indices) sb.append(Character.toLowerCase(raw[i]))
            return sb.toString()
        }

        @JvmStatic
        fun checkNotNull(arg: Any?,s: String){
            if(arg == null)throw NullPointerException(s)
        }

        @JvmStatic
        fun closeQuietly(resource: java.io.Closeable?) {
            if (resource != null) {
                try {
                    // Only IOException is swallowed; any other exception from close still
                    // propagates.
                    resource.close()
                } catch (e: IOException) {
                }
            }
        }

        @JvmStatic
        fun toLongArray(serializable: Serializable?): LongArray? {
            if (serializable is IntArray) {
                // An IntArray is widened into a new array; a LongArray comes back as the same
                // instance; any other type or null gives null.
                val longArray: LongArray = LongArray(serializable.size)
                for (i in serializable.indices) {
                    longArray[i] = serializable.get(i).toLong()
                }
                return longArray
            } else if (serializable is LongArray) {
                return serializable
            } else return null
        }

        @JvmStatic
        fun getDataStoreFile(context: Context,fileName: String): File = File(context.applicationContext.filesDir, "datastore/$fileName")

        /** Index of the exact key, or else of the first key that matches once _sale<digits> parts are stripped. */
        @JvmStatic
        fun indexOfIgnoringSale(key: String, keys: ArrayList<String>): Int? {
            var i = keys.indexOf(key)
            if (i >= 0) {
                return i
            } else {
                val baseKey = stripSaleSuffix(key)
                // With keys ["pro_sale20", "basic"] and key "pro", the exact lookup fails, both
                // sides strip to "pro", and index 0 is returned.
                i = keys.indexOfFirst { k -> stripSaleSuffix(k) == baseKey }
                return if (i >= 0) i else null
            }
        }

        @JvmStatic
        fun forEachLine(reader: BufferedReader, action: (String) -> Unit) =
            reader.use { it.lineSequence().forEach(action) }

        // parseWaveformAtoms and decodeWaveform (projection-mesh decoder) moved to app.ads3.ProjectionMeshDecoder (nothing calls them).

        @JvmStatic
        @Throws(IOException::class)
        fun readText(reader: Reader): String {
            val writer = StringWriter()
            val buf = CharArray(8192)
            while (true) {
                val n = reader.read(buf)
                // read returns -1 at end of stream; the reader is left open for the caller.
                if (n < 0) break
                writer.write(buf, 0, n)
            }
            return writer.toString()
        }

        @JvmStatic
        fun applyBackground(view: View, isSelected: Boolean, isPressed: Boolean) {
            val context = view.context
            val density = context.resources.displayMetrics.density
            // If the view is both selected and pressed, the selected colour wins; with neither, no
            // second colour and no 1 dp width are passed.
            val strokeColorAttr = when {
                isSelected -> R.attr.black6
                isPressed -> R.attr.orange
                else -> null
            }
            // The remaining corner and orientation arguments are left at their defaults.
            val backgroundDrawable = android.support.v4.media.session.ShapeBackgrounds.rectangle(
                context,
                AppUtils.resolveThemeAttrData(R.attr.white, context),
                null,
                strokeColorAttr?.let { AppUtils.resolveThemeAttrData(it, context) },
                null,
                strokeColorAttr?.let { 1f * density },
                density * 10f,
            )
            view.background = backgroundDrawable
        }

        @JvmStatic
        fun setTextOrHide(container: View, textView: TextView, text: String?) {
            textView.text = text
            // The text is assigned even when null or empty, and only then is the container hidden.
            container.visibility = if (text.isNullOrEmpty()) View.GONE else View.VISIBLE
        }

        // resolveAppId moved to app.ads3.PushAppIdResolver (nothing calls it).

        const val FLAG_A = 0
        const val FLAG_B = 0
        const val FLAG_C = 0
        const val FLAG_F = 0
        const val FLAG_G = 0
        const val FLAG_H = 0
        const val FLAG_I = 0
        const val FLAG_J = 0
        const val FLAG_K = 0
        const val FLAG_L = 0
        const val FLAG_M = 0
        const val FLAG_N = 0

        @JvmStatic
        fun showVoucherRedeemSheet(fragmentManager: FragmentManager, kind: VoucherKind) {
            // Showing a dialog after the state is saved would throw, so the call silently does
            // nothing.
            if (fragmentManager.isStateSaved) return
            val tag = "VoucherRedeemSimBottomSheet"
            // A fragment already shown under this tag blocks a second copy.
            if (fragmentManager.findFragmentByTag(tag) != null) return
            VoucherResultDialog().apply {
                // The dialog receives the enum constant's name under "kind".
                arguments = Bundle().apply { putString("kind", kind.name) }
                show(fragmentManager, tag)
            }
        }

        /** Removes every _sale<digits> part from the SKU. */
        @JvmStatic
        fun stripSaleSuffix(input: String): String = input.replace(Regex("_sale\\d+"), "")

        @JvmStatic
        fun togglePasswordVisibility(editText: AppCompatEditText, isVisible: Boolean, toggleView: ImageView) {
            // The text length is taken before the input type changes so the cursor can be put back
            // at the end, not at the old position.
            val cursor = editText.text?.length ?: 0
            editText.inputType = when {
                isVisible -> (InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD or InputType.TYPE_CLASS_TEXT)
                else -> (InputType.TYPE_TEXT_VARIATION_PASSWORD or InputType.TYPE_CLASS_TEXT)
            }
            editText.setSelection(cursor)
            // eye_slash is shown while the password is visible, eye while it is hidden; both get
            // the black4 tint.
            toggleView.setImageResource(if (isVisible) R.drawable.eye_slash else R.drawable.eye)
            val textColor = AppUtils.resolveThemeAttrData(R.attr.black4, toggleView.context)
            toggleView.imageTintList = ColorStateList.valueOf(textColor)
        }
    }
}
