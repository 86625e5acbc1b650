package app.dispatch

import exif.ExifReader
import androidx.media3.common.ParserException
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Matrix
import java.io.ByteArrayInputStream
import java.io.IOException
import kotlin.math.max

/**
 * Moved from [AppUtils] (app.dispatch): media3's bitmap decoding with EXIF rotation (decodeBitmap), library code that R8 merged into AppUtils with no app
 * caller. An earlier round had dropped it; the lines stand as they stood in the first commit.
 */
class ExifBitmapDecoder {
    companion object {

        /**
         * Decodes the first [length] bytes of [data], halving the resolution until the larger side
         * fits [maxDimension], and applies the EXIF rotation.
         */
        @JvmStatic
        @Throws(IOException::class)
        fun decodeBitmap(length: Int, data: ByteArray, maxDimension: Int): Bitmap {
            var rotationDegrees = 0
            val options: BitmapFactory.Options?
            // If no size limit is set, decode at native resolution
            if (maxDimension != -1) {
                options = BitmapFactory.Options()
                // The first pass reads only the dimensions and allocates no pixels.
                options.inJustDecodeBounds = true
                BitmapFactory.decodeByteArray(data, 0, length, options)
                var largestSide = max(options.outWidth, options.outHeight)
                options.inJustDecodeBounds = false
                options.inSampleSize = 1
                // inSampleSize is a power of two. For example, a 4000 px side with maxDimension
                // 1000 halves to 2000 and then 1000, giving 4.
                while (largestSide > maxDimension) {
                    options.inSampleSize *= 2
                    largestSide /= 2
                }
            } else {
                options = null
            }
            val bitmap = BitmapFactory.decodeByteArray(data, 0, length, options)
            if (options != null) {
                // The sample size is reset after decoding.
                options.inSampleSize = 1
            }
            if (bitmap == null) {
                throw ParserException.createForMalformedContainer(
                    "Could not decode image data",
                    IllegalStateException()
                )
            }
            // EXIF is read from the whole array, not only the first length bytes.
            val exif = ByteArrayInputStream(data).use { stream ->
                ExifReader(stream)
            }
            // Orientation values that are not listed, including 1 and 2, add no rotation.
            when (exif.getOrientation()) {
                3, 4 -> rotationDegrees = 180
                5, 8 -> rotationDegrees = 270
                6, 7 -> rotationDegrees = 90
            }
            if (rotationDegrees != 0) {
                val matrix = Matrix()
                matrix.postRotate(rotationDegrees.toFloat())
                // Rotation returns a new bitmap, and filtering is off.
                return Bitmap.createBitmap(
                    bitmap,
                    0,
                    0,
                    bitmap.width,
                    bitmap.height,
                    matrix,
                    false
                )
            }
            return bitmap
        }
    }
}
