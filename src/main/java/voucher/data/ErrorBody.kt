package voucher.data

import com.google.gson.annotations.SerializedName

/** JSON body of a failed voucher request: the HTTP status and the voucher error code, such as "VOUCHER_EXPIRED". */
data class ErrorBody(
    @SerializedName("status_code") val statusCode: Int?,
    @SerializedName("code") val code: String?,
)
