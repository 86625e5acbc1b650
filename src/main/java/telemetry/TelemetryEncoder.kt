/*
 * Encodes log records and resource attributes into one nested protobuf message. Each nested
 * message is built in its own ProtoWriter and embedded as a length-delimited field of its parent.
 * Resource attributes go in field 1 and a scope block holding every record in field 2. That pair
 * is then wrapped as field 1 of the returned bytes. Key-value lists are sorted by key, so equal
 * inputs give identical bytes.
 */
package telemetry

object TelemetryEncoder {

    fun encodeLogRequest(
        resourceAttributes: Map<String, String>,
        records: List<EncodableRecord>
    ): ByteArray {
        val exportRequest = ProtoWriter()

        val allResourceAttributes = buildMap<String, String> {
            putAll(resourceAttributes)
            // This is put after putAll, so the fixed service.name value replaces any caller value
            // for that key.
            put("service.name", "OneSignalDeviceSDK")
        }
        val resourceAttrs = ProtoWriter()
        for ((key, value) in allResourceAttributes.entries.sortedWith(compareBy { it.key })) {
            val kv = ProtoWriter()
            kv.writeString(1, key)
            kv.writeBytes(
                2,
                encodeAnyValue(value)
            )
            resourceAttrs.writeBytes(1, kv.toByteArray())
        }

        exportRequest.writeBytes(
            1,
            resourceAttrs.toByteArray()
        )

        val scopeLogs = ProtoWriter()
        val scope = ProtoWriter()
        // The scope carries only a fixed name in field 1, and each record follows as a repeated
        // field 2 of the same block.
        scope.writeString(1, "loggerBuilder")
        scopeLogs.writeBytes(1, scope.toByteArray())

        for (record in records) {
            val logRecord = ProtoWriter()
            logRecord.writeFixed64(
                1,
                record.timeUnixNanos
            )

            val severity = record.severity
            val severityProto = severity.severityNumber
            // Tag 16: field 2 with varint wire type
            logRecord.writeVarint(16)
            logRecord.writeVarint(severityProto.toLong())
            logRecord.writeString(3, severity.severityText)

            val bodyProto = ProtoWriter()
            // An empty body still emits field 5, as a zero-length message.
            if (record.body.isNotEmpty()) {
                bodyProto.writeString(1, record.body)
            }
            logRecord.writeBytes(5, bodyProto.toByteArray())

            // At most 128 attributes are written, boolean ones first
            var attributesWritten = 0
            // Boolean and string attributes share the 128 cap, and booleans are written first, so
            // string attributes are the ones dropped.
            for ((key, value) in record.boolAttributes.entries.sortedWith(compareBy { it.key })) {
                if (attributesWritten >= 128) {
                    break
                }
                val attr = ProtoWriter()
                attr.writeString(1, key)
                attr.writeBytes(2, encodeValue(value))
                logRecord.writeBytes(6, attr.toByteArray())
                attributesWritten++
            }

            for ((key, value) in record.attributes.entries.sortedWith(compareBy { it.key })) {
                if (attributesWritten >= 128) {
                    break
                }
                val attr = ProtoWriter()
                attr.writeString(1, key)
                // take counts UTF-16 chars, not encoded bytes, so a truncated value can still
                // exceed 32000 bytes.
                val attrValue = value.take(32000)
                attr.writeBytes(2, encodeAnyValue(attrValue))
                logRecord.writeBytes(6, attr.toByteArray())
                attributesWritten++
            }

            // The observed time repeats the record timestamp
            logRecord.writeFixed64(
                11,
                record.timeUnixNanos
            )

            scopeLogs.writeBytes(2, logRecord.toByteArray())
        }

        exportRequest.writeBytes(
            2,
            scopeLogs.toByteArray()
        )

        val exportReq = exportRequest.toByteArray()
        val msg = ProtoWriter()
        msg.writeBytes(1, exportReq)
        return msg.toByteArray()
    }

    private fun encodeValue(value: Boolean): ByteArray {
        val proto = ProtoWriter()
        // This uses the same tag as the severity number, here followed by 1 for true or 0 for
        // false.
        proto.writeVarint(16)
        proto.writeVarint(if (value) 1L else 0L)
        return proto.toByteArray()
    }

    private fun encodeAnyValue(value: String): ByteArray {
        val proto = ProtoWriter()
        // An empty string writes no field, so the value message has zero length.
        if (value.isNotEmpty()) {
            proto.writeString(1, value)
        }
        return proto.toByteArray()
    }
}
