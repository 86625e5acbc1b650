/*
 * Holds the URL of an image load, printed as Load(imageUrl=...).
 */
package app.iap

data class LoadRequest(val imageUrl: String) {
    override fun toString(): String = "Load(imageUrl=$imageUrl)"
}
