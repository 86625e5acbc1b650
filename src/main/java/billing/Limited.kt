package billing

import com.bumptech.glide.d_2

/**
 * Data class over one string, so equals and hashCode compare only description.
 */
data class Limited(
    val description: String
) : d_2()
