/*
 * Holds together the dataset ID, endpoint URL and access key that CloudBridgeManager.configure
 * stores.
 */
package jalrinia

data class CloudBridgeCredentials(
    val datasetID: String,
    val cloudBridgeURL: String,
    val accessKey: String,
)
