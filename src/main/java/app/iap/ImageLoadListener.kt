/*
 * Glide listener that shows or hides an ImageView for one URL and keeps the shared
 * EmojiCacheHolder in step with what has loaded. On the first successful display of the current
 * image, it also fires the holder's impression listener once.
 */
package app.iap

import android.graphics.drawable.Drawable
import android.view.View
import android.widget.ImageView
import app.firebaseid.EmojiCacheHolder
import app.sale2.SaleNotifyContent
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.Target

class ImageLoadListener(
    private val state: EmojiCacheHolder,
    private val url: String,
    private val imageView: ImageView,
) : RequestListener<Drawable> {

    override fun onLoadFailed(e: GlideException?, model: Any?, target: Target<Drawable>, isFirstResource: Boolean): Boolean {
        val b = state
        b.currentUrl = this.url
        // loadedUrl is cleared only if it still names this failed URL, so the record of a
        // different loaded image stays intact.
        if (b.loadedUrl == this.url) {
            b.loadedUrl = null
        }
        imageView.visibility = View.GONE
        return false
    }

    override fun onResourceReady(resource: Drawable, model: Any, target: Target<Drawable>, dataSource: DataSource, isFirstResource: Boolean): Boolean {
        val b = state
        val s1 = b.resolveImageUrl()
        val i1: Int
        // A stale load whose URL no longer matches resolveImageUrl is hidden and neither counts as
        // loaded nor triggers an impression.
        if (!this.url.equals(s1)) {
            i1 = View.GONE
        } else {
            b.loadedUrl = this.url
            if (!b.started) {
                b.started = true
                val e1 = b.content
                if (e1 != null) {
                    var d: String? = e1.impressionKey
                    if (d != null) {
                        // A blank impression key counts as absent, so the listener only ever
                        // receives a non-blank key.
                        if (d.isBlank()) {
                            d = null
                        }
                        if (d != null) {
                            b.listener?.invoke(d)
                        }
                    }
                }
            }
            i1 = View.VISIBLE
        }
        imageView.visibility = i1
        return false
    }
}
