package voucher.data

import com.google.gson.annotations.SerializedName

/**
 * Reply of a voucher check: [status] is "ok" or the reason the code cannot be used ("not_found",
 * "not_started", "expired", "used_by_account", "exhausted"); [packages] are the packages the code
 * makes free, set only when the status is "ok".
 */
data class CheckResponse(
    @SerializedName("status") val status: String?,
    @SerializedName("code") val code: String?,
    @SerializedName("packages") val packages: List<VoucherPackage>?,
)

/** One package a voucher makes free, by its package key. */
data class VoucherPackage(
    @SerializedName("name") val name: String?,
)
