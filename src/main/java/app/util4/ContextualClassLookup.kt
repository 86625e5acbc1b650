package app.util4

import app.reflect.KotlinClassifier
import app.serialization.descriptors.ContextualTypeDescriptor
import app.serialization.descriptors.TypeDescriptor
import app.serialization.internal.NullableTypeDescriptor

/**
 * Moved from [CommonUtils] (app.util4): kotlinx.serialization's contextual-class lookup (resolveMarkWrappingClass), library code that R8 merged into CommonUtils with no app
 * caller. An earlier round had dropped it; the lines stand as they stood in the first commit.
 */
class ContextualClassLookup {
    companion object {

        @JvmStatic
        fun TypeDescriptor.resolveMarkWrappingClass(): KotlinClassifier? {
            // Nullable wrappers are unwrapped recursively until a contextual descriptor supplies
            // the class; any other descriptor gives null.
            return when (this) {
                is ContextualTypeDescriptor -> typeClass
                is NullableTypeDescriptor -> original.resolveMarkWrappingClass()
                else -> null
            }
        }
    }
}
