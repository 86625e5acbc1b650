package com.belmevex.heyjapan.clean_architecture.feature.vocab_notebook.data.datasources

import android.graphics.ImageDecoder
import android.graphics.drawable.AnimatedImageDrawable
import android.graphics.drawable.Drawable
import imagedecoding.HeaderSizeListener
import imageoptions.DecodeOptions
import imageresources.DrawableResource
import java.io.IOException

/**
 * Moved from [SavedStateStore]: Glide's animated image decoder (decodeAnimatedImage), library code that R8 merged into SavedStateStore with no app
 * caller. An earlier round had dropped it; the lines stand as they stood in the first commit, with the fields they
 * read and a constructor that sets them.
 */
class AnimatedImageDecoder {
    companion object {
        @JvmStatic
        @Throws(IOException::class)
        fun decodeAnimatedImage(
            source: ImageDecoder.Source,
            width: Int,
            height: Int,
            options: DecodeOptions
        ): DrawableResource {
            val drawable: Drawable = ImageDecoder.decodeDrawable(source, HeaderSizeListener(width, height, options))
            // The decoder may return a static drawable, which is rejected as an IOException.
            if (drawable !is AnimatedImageDrawable) {
                throw IOException("Received unexpected drawable type for animated image, failing: $drawable")
            }
            return DrawableResource(drawable, 2)
        }
    }
}
