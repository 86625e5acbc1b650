package app.billing.plan

import android.content.res.AssetManager
import android.content.res.Resources
import android.net.Uri
import app.loader.AssetResourceLoader
import app.loader.LoaderRegistry
import app.loader.ModelLoader
import java.io.InputStream

/**
 * Moved from [ClickHandler] (app.billing.plan): Glide's asset and resource model loaders (buildFetcher, build(registry)), library code that R8 merged into ClickHandler
 * with no app caller. An earlier round had dropped it; the lines stand as they stood in the first commit, with the
 * fields they read and a constructor that sets them.
 */
class GlideAssetFetcher {
    val variant: Int
    var target: Any? = null

    constructor(target: Any?, variant: Int) {
        this.variant = variant
        this.target = target
    }

    fun buildFetcher(assetManager: AssetManager, path: String): com.bumptech.glide.load.data.d_2<*> {
        return com.bumptech.glide.load.data.j_2(assetManager, path, 1)
    }

    fun build(registry: LoaderRegistry): ModelLoader {
        // Variant 15 loads from assets. Others load from resources through the registry's
        // Uri-to-InputStream loader.
        return when (variant) {
            15 -> AssetResourceLoader(0, target as AssetManager, this)
            else -> AssetResourceLoader(target as Resources, registry.build(Uri::class.java, InputStream::class.java))
        }
    }
}
