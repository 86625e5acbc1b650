package app.holder

import android.graphics.Bitmap
import app.buffer.BufferTransform
import app.bytes.MediaBytes
import app.popup.PopupCallbackFactory
import app.callback2.SizedResource
import java.io.ByteArrayOutputStream

/**
 * Moved from [VariantHolder] (app.holder): Glide's BitmapBytesTranscoder transform, library code that R8 merged into VariantHolder with
 * no app caller. An earlier round had dropped it; the lines stand as they stood in the first commit, with the slots
 * they read.
 */
class BitmapBytesTranscoder(
    var index: Int,
    payload: Any?,
    val kind: Int,
) : BufferTransform {

    var payload: Any? = payload


    override fun transform(
        resource: SizedResource<*>,
        options: PopupCallbackFactory,
    ): SizedResource<*> {
        val bitmapData: ByteArrayOutputStream = ByteArrayOutputStream()
        (resource.get() as Bitmap).compress(
            payload as Bitmap.CompressFormat,
            index,
            bitmapData,
        )
        // The source is recycled once its bytes are written, and only the encoded bytes are
        // returned.
        resource.recycle()

        return MediaBytes(bitmapData.toByteArray())
    }
}
