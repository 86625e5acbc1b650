package jalrinia

import logging.LogPrinter

import sdk.LogCategory

/**
 * Holds process-wide Cloudbridge credentials and an event list. configure must run before
 * transformedEvents is read. Each call logs the dataset and URL, replaces the credentials and
 * starts a new empty list, discarding earlier entries.
 */
object CloudBridgeManager {
    var credentials: CloudBridgeCredentials? = null
    var pendingCount = 0
    val successCodes = hashSetOf(200, 202)
    val retryCodes = hashSetOf(503, 504, 429)
    /**
     * Reading this before the first configure call throws UninitializedPropertyAccessException.
     */
    lateinit var transformedEvents: MutableList<Any>

    fun configure(
        datasetID: String,
        cloudBridgeURL: String,
        accessKey: String,
    ) {
        // The access key itself is never written to the log.
        LogPrinter.log(
            LogCategory.APP_EVENTS,
            "CAPITransformerWebRequests",
            " \n\nCloudbridge Configured: \n================\ndatasetID: %s\nurl: %s\naccessKey: %s\n\n",
            datasetID,
            cloudBridgeURL,
            "***",
        )

        // Store credentials
        credentials =
            CloudBridgeCredentials(
                datasetID = datasetID,
                cloudBridgeURL = cloudBridgeURL,
                accessKey = accessKey,
            )

        // Initialize mutable list
        transformedEvents = mutableListOf()
    }
}
