package com.bumptech.glide

import lp.ValueSerializer
import op.ValueEncoder

/**
 * Member i: kotlinx.serialization's encodeNullableSerializableValue (library code R8 merged in, no app caller) of the merged com.bumptech.glide.UiHelpers companion, moved here beside it. An earlier
 * round had dropped these lines; they are as they stood in the first commit.
 */
object SerializationNullableEncodeRole {

        @JvmStatic
        fun i(encoder: ValueEncoder, serializer: ValueSerializer<Any?>, value: Any?) {
            // A nullable serializer receives null itself. A non-nullable one is never called with
            // null; an explicit null is written instead.
            if (serializer.descriptor.isNullable) {
                encoder.encodeValue(serializer, value)
                return
            }
            if (value == null) {
                encoder.encodeNull()
                return
            }
            encoder.encodeValue(serializer, value)
        }
}
