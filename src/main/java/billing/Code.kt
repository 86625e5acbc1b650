package billing

import com.bumptech.glide.e_2

/**
 * Data class over one string, so equals and hashCode compare only code.
 */
data class Code(
    val code: String
) : e_2()
