package jalrinia

/**
 * The generated toString prints all three fields, accessKey included.
 */
data class JalriNiaCredentials(
    val datasetID: String,
    val jalriNiaURL: String,
    val accessKey: String,
)
