/*
 * Holds one sale notification item as Gson reads it from the JSON keys title, description, image,
 * impression, click and video. It turns that item into a SaleNotifyContent.
 */
package ads2

import app.sale2.SaleNotifyContent
import com.google.gson.annotations.SerializedName

internal data class SaleNotifyItemModel(
    @SerializedName("title")
    private val title: String?,

    @SerializedName("description")
    private val description: String?,

    @SerializedName("image")
    private val image: String?,

    @SerializedName("impression")
    private val impression: String?,

    @SerializedName("click")
    private val click: String?,

    @SerializedName("video")
    private val video: String?
) {
    /**
     * Returns the raw image, which may be null, unlike toUiModel.
     */
    fun getImage(): String? = image

    /**
     * Every null field becomes an empty string, so SaleNotifyContent gets no nulls; impression and
     * click feed impressionKey and clickKey.
     */
    fun toUiModel(): SaleNotifyContent = SaleNotifyContent(
        title = title ?: "",
        description = description ?: "",
        image = image ?: "",
        impressionKey = impression ?: "",
        clickKey = click ?: "",
        video = video ?: ""
    )
}
