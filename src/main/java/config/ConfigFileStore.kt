/*
 * Bundles an HTTP client, a FileManager and a LessonFiles instance, and declares no behavior of
 * its own.
 */
package config

import com.belmevex.heyjapan.clean_architecture.core.helpers.network.client.HttpClient
import melvero.FileManager
import melvero.LessonFiles

class ConfigFileStore(
    val networkClient: HttpClient,
    val fileManager: FileManager,
    val pathManager: LessonFiles
)
