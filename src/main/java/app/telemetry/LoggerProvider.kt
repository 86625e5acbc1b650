/*
 * Builds a LogExporter from the given platform provider and sender, plus a LogSerializer and a
 * LogRecordMapper that are each built from that same provider.
 */
package app.telemetry

import app.logexport.LogExporter
import app.logformat.LogRecordMapper
import app.logformat.LogSerializer

object LoggerProvider {
    fun createExporter(
        platformProvider: ComponentContract,
        httpSender: ActionListener
    ): LogExporter = LogExporter(
        platformProvider = platformProvider,
        httpSender = httpSender,
        serializer = LogSerializer(platformProvider),
        logRecordMapper = LogRecordMapper(platformProvider),
    )
}
