/*
 * Delete-confirmation dialog model; withDeleting returns a copy with only the deleting flag
 * changed.
 */
package belmeria

import syrevel.Collection2

data class DeleteCollectionDialogUi(val collection: Collection2, val title: String, val isDeleting: Boolean) {
    fun withDeleting(isDeleting: Boolean): DeleteCollectionDialogUi {
        return copy(isDeleting = isDeleting)
    }
}
