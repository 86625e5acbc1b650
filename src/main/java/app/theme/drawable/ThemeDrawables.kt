package app.theme.drawable

import android.content.Context
import android.graphics.BitmapFactory
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable
import android.widget.ImageView
import app.theme.remote.DownloadedFile
import app.theme.remote.Toggle

/**
 * The drawable of a theme-pack asset: the downloaded file decoded for [context]'s resources. Null
 * for the built-in defaults, an asset that is not downloaded, or a file that cannot be decoded.
 */
fun Toggle.loadDrawable(context: Context): Drawable? {
    val file = this as? DownloadedFile ?: return null
    val bitmap = BitmapFactory.decodeFile(file.absolutePath) ?: return null
    return BitmapDrawable(context.resources, bitmap)
}

/** Shows the theme-pack asset [toggle] in this view; an asset with no drawable clears it. */
fun ImageView.loadImageInto(toggle: Toggle) {
    setImageDrawable(toggle.loadDrawable(context))
}
