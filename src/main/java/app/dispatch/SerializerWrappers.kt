package app.dispatch

import types.JavaType
import serializers.DefaultSerializer
import serializers.GameScreenCallbacks
import serializers.NullableSerializer

/**
 * Moved from [AppUtils] (app.dispatch): kotlinx.serialization wrappers (wrapWithDefault, wrapNullable), library code that R8 merged into AppUtils with no app
 * caller. An earlier round had dropped it; the lines stand as they stood in the first commit.
 */
class SerializerWrappers {
    companion object {
        /** Returns a [DefaultSerializer] wrapper. */
        @JvmStatic
        fun JavaType.wrapWithDefault(): DefaultSerializer = DefaultSerializer(GameScreenCallbacks, this, 1)

        /** Returns a [NullableSerializer] wrapper unless the descriptor is already nullable. */
        @JvmStatic
        fun JavaType.wrapNullable(): JavaType = if (descriptor.isNullable) this else NullableSerializer(this)
    }
}
