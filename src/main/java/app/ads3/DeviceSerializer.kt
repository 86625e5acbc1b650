/*
 * Converts DeviceData to and from any kotlinx.serialization format as one structure of fifteen
 * optional, nullable fields. The descriptor fixes each field's key and index, childSerializers
 * lists the matching value serializers in the same order, and deserialize and serialize both work
 * through those indices. Decoding fills one local per field, records which keys appeared in a bit
 * mask and passes both to DeviceData. Encoding writes only non-null fields unless the format asks
 * for default values.
 */
package app.ads3

import kotlinx.serialization.ExperimentalSerializationApi
import kotlinx.serialization.InternalSerializationApi
import kotlinx.serialization.KSerializer
import kotlinx.serialization.UnknownFieldException
import kotlinx.serialization.builtins.nullable
import kotlinx.serialization.builtins.serializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.CompositeDecoder
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.encoding.decodeStructure
import kotlinx.serialization.encoding.encodeStructure
import kotlinx.serialization.internal.GeneratedSerializer
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor

/**
 * GeneratedSerializer and PluginGeneratedSerialDescriptor are marked as internal or experimental
 * library API, so they need this opt-in to compile.
 */
@OptIn(ExperimentalSerializationApi::class, InternalSerializationApi::class)
object DeviceSerializer : GeneratedSerializer<DeviceData> {
    /**
     * Element indices follow the order of the addElement calls, 0 for lmt up to 14 for ext, and
     * the names are the keys the format writes and reads. The 15 passed in is the element count
     * and must match the calls below. isOptional = true lets decoding finish when a key is absent,
     * leaving that field null.
     */
    override val descriptor: SerialDescriptor = PluginGeneratedSerialDescriptor("com.chartboost.sdk.internal.Model.openrtb26.Device", this, 15).apply {
        addElement("lmt", isOptional = true)
        addElement("ua", isOptional = true)
        addElement("devicetype", isOptional = true)
        addElement("make", isOptional = true)
        addElement("model", isOptional = true)
        addElement("os", isOptional = true)
        addElement("osv", isOptional = true)
        addElement("h", isOptional = true)
        addElement("w", isOptional = true)
        addElement("pxratio", isOptional = true)
        addElement("language", isOptional = true)
        addElement("carrier", isOptional = true)
        addElement("connectiontype", isOptional = true)
        addElement("ifa", isOptional = true)
        addElement("ext", isOptional = true)
    }

    /**
     * Indexed like the descriptor, so reordering either one alone pairs keys with the wrong value
     * types; every entry is nullable because each field may hold null.
     */
    override fun childSerializers(): Array<KSerializer<*>> {
        return arrayOf(
            Int.serializer().nullable,
            String.serializer().nullable,
            Int.serializer().nullable,
            String.serializer().nullable,
            String.serializer().nullable,
            String.serializer().nullable,
            String.serializer().nullable,
            Int.serializer().nullable,
            Int.serializer().nullable,
            Float.serializer().nullable,
            String.serializer().nullable,
            String.serializer().nullable,
            Int.serializer().nullable,
            String.serializer().nullable,
            DeviceExt.serializer().nullable
        )
    }
    /**
     * Input may present keys in any order, so the loop asks the decoder for the next index until
     * DECODE_DONE instead of walking from 0 to 14.
     */
    override fun deserialize(decoder: Decoder): DeviceData {
        return decoder.decodeStructure(descriptor) {
            // Each field starts as null, and stays null when its key never appears.
            var lmt: Int? = null
            var ua: String? = null
            var devicetype: Int? = null
            var make: String? = null
            var model: String? = null
            var os: String? = null
            var osv: String? = null
            var h: Int? = null
            var w: Int? = null
            var pxratio: Float? = null
            var language: String? = null
            var carrier: String? = null
            var connectiontype: Int? = null
            var ifa: String? = null
            var ext: DeviceExt? = null
            // Bit i is set when element i is read; for example, input with only ua and w gives 0x2
            // or 0x100 = 0x102. The mask goes to DeviceData as its first argument.
            var seen0 = 0x0000
            while (true) {
                // An index above 14 raises UnknownFieldException; whether an unrecognised key
                // reaches this point at all is up to the decoder.
                when (val index = decodeElementIndex(descriptor)) {
                    CompositeDecoder.DECODE_DONE -> break
                    0 -> {
                        // The previous value is passed back in, so a key repeated in the input is
                        // decoded again, and with these plain value serializers the last
                        // occurrence wins.
                        lmt = decodeNullableSerializableElement(descriptor, 0, Int.serializer(), lmt)
                        seen0 = seen0 or 0x1
                    }
                    1 -> {
                        ua = decodeNullableSerializableElement(descriptor, 1, String.serializer(), ua)
                        seen0 = seen0 or 0x2
                    }
                    2 -> {
                        devicetype = decodeNullableSerializableElement(descriptor, 2, Int.serializer(), devicetype)
                        seen0 = seen0 or 0x4
                    }
                    3 -> {
                        make = decodeNullableSerializableElement(descriptor, 3, String.serializer(), make)
                        seen0 = seen0 or 0x8
                    }
                    4 -> {
                        model = decodeNullableSerializableElement(descriptor, 4, String.serializer(), model)
                        seen0 = seen0 or 0x10
                    }
                    5 -> {
                        os = decodeNullableSerializableElement(descriptor, 5, String.serializer(), os)
                        seen0 = seen0 or 0x20
                    }
                    6 -> {
                        osv = decodeNullableSerializableElement(descriptor, 6, String.serializer(), osv)
                        seen0 = seen0 or 0x40
                    }
                    7 -> {
                        h = decodeNullableSerializableElement(descriptor, 7, Int.serializer(), h)
                        seen0 = seen0 or 0x80
                    }
                    8 -> {
                        w = decodeNullableSerializableElement(descriptor, 8, Int.serializer(), w)
                        seen0 = seen0 or 0x100
                    }
                    9 -> {
                        pxratio = decodeNullableSerializableElement(descriptor, 9, Float.serializer(), pxratio)
                        seen0 = seen0 or 0x200
                    }
                    10 -> {
                        language = decodeNullableSerializableElement(descriptor, 10, String.serializer(), language)
                        seen0 = seen0 or 0x400
                    }
                    11 -> {
                        carrier = decodeNullableSerializableElement(descriptor, 11, String.serializer(), carrier)
                        seen0 = seen0 or 0x800
                    }
                    12 -> {
                        connectiontype = decodeNullableSerializableElement(descriptor, 12, Int.serializer(), connectiontype)
                        seen0 = seen0 or 0x1000
                    }
                    13 -> {
                        ifa = decodeNullableSerializableElement(descriptor, 13, String.serializer(), ifa)
                        seen0 = seen0 or 0x2000
                    }
                    14 -> {
                        ext = decodeNullableSerializableElement(descriptor, 14, DeviceExt.serializer(), ext)
                        seen0 = seen0 or 0x4000
                    }
                    else -> throw UnknownFieldException(index)
                }
            }
            // Values follow the mask in descriptor order; a key given with an explicit null still
            // sets its bit, so the mask can differ from a plain non-null check.
            DeviceData(seen0, lmt, ua, devicetype, make, model, os, osv, h, w, pxratio, language, carrier, connectiontype, ifa, ext)
        }
    }

    /**
     * Writes elements in index order, each behind the same test: written when non-null, or when
     * shouldEncodeElementDefault reports that the format wants defaults written (for Json,
     * encodeDefaults). With that off, a DeviceData whose fields are all null encodes as an empty
     * structure.
     */
    override fun serialize(encoder: Encoder, value: DeviceData) {
        encoder.encodeStructure(descriptor) {
            // Example: lmt = null with encodeDefaults off leaves the lmt key out entirely rather
            // than writing it as null.
            if (shouldEncodeElementDefault(descriptor, 0) || value.lmt != null) {
                encodeNullableSerializableElement(descriptor, 0, Int.serializer(), value.lmt)
            }
            if (shouldEncodeElementDefault(descriptor, 1) || value.ua != null) {
                encodeNullableSerializableElement(descriptor, 1, String.serializer(), value.ua)
            }
            if (shouldEncodeElementDefault(descriptor, 2) || value.devicetype != null) {
                encodeNullableSerializableElement(descriptor, 2, Int.serializer(), value.devicetype)
            }
            if (shouldEncodeElementDefault(descriptor, 3) || value.make != null) {
                encodeNullableSerializableElement(descriptor, 3, String.serializer(), value.make)
            }
            if (shouldEncodeElementDefault(descriptor, 4) || value.model != null) {
                encodeNullableSerializableElement(descriptor, 4, String.serializer(), value.model)
            }
            if (shouldEncodeElementDefault(descriptor, 5) || value.os != null) {
                encodeNullableSerializableElement(descriptor, 5, String.serializer(), value.os)
            }
            if (shouldEncodeElementDefault(descriptor, 6) || value.osv != null) {
                encodeNullableSerializableElement(descriptor, 6, String.serializer(), value.osv)
            }
            if (shouldEncodeElementDefault(descriptor, 7) || value.h != null) {
                encodeNullableSerializableElement(descriptor, 7, Int.serializer(), value.h)
            }
            if (shouldEncodeElementDefault(descriptor, 8) || value.w != null) {
                encodeNullableSerializableElement(descriptor, 8, Int.serializer(), value.w)
            }
            if (shouldEncodeElementDefault(descriptor, 9) || value.pxratio != null) {
                encodeNullableSerializableElement(descriptor, 9, Float.serializer(), value.pxratio)
            }
            if (shouldEncodeElementDefault(descriptor, 10) || value.language != null) {
                encodeNullableSerializableElement(descriptor, 10, String.serializer(), value.language)
            }
            if (shouldEncodeElementDefault(descriptor, 11) || value.carrier != null) {
                encodeNullableSerializableElement(descriptor, 11, String.serializer(), value.carrier)
            }
            if (shouldEncodeElementDefault(descriptor, 12) || value.connectiontype != null) {
                encodeNullableSerializableElement(descriptor, 12, Int.serializer(), value.connectiontype)
            }
            if (shouldEncodeElementDefault(descriptor, 13) || value.ifa != null) {
                encodeNullableSerializableElement(descriptor, 13, String.serializer(), value.ifa)
            }
            if (shouldEncodeElementDefault(descriptor, 14) || value.ext != null) {
                encodeNullableSerializableElement(descriptor, 14, DeviceExt.serializer(), value.ext)
            }
        }
    }

    /**
     * DeviceData takes no type parameters, so the inherited default, an empty array, is returned.
     */
    override fun typeParametersSerializers(): Array<KSerializer<*>> {
        return super.typeParametersSerializers()
    }

}
