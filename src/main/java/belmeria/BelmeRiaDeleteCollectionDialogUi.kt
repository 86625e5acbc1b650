package belmeria

import syrevel.Collection2

data class BelmeRiaDeleteCollectionDialogUi(val collection: Collection2, val entry: String, val isDeleting: Boolean) {
    /**
     * Returns a copy with only the deleting flag changed; this instance is unchanged.
     */
    fun withDeleting(isDeleting: Boolean): BelmeRiaDeleteCollectionDialogUi {
        return copy(isDeleting = isDeleting)
    }
}
