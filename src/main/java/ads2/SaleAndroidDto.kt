/*
 * Pairs a premium value with its sale percent, both read as strings.
 */
package ads2

import com.google.gson.annotations.SerializedName

data class SaleAndroidDto(
    @SerializedName("premium") var premium: String?,
    @SerializedName("percent") var percent: String?
)
