package app.dispatch

import assets.AssetCallback
import models.ModelCache
import models.ModelConfig
import models.ThresholdParser
import app.fensatix.CrashShieldHandler
import com.belmevex.heyjapan.new_jlpt.utils.MultiModeAsyncTask
import java.io.File
import org.json.JSONException
import org.json.JSONObject

/**
 * Moved from [AppUtils] (app.dispatch): the Facebook SDK's on-device model manager (parseModelConfig, loadCachedAsset), library code that R8 merged into AppUtils with no app
 * caller. An earlier round had dropped it; the lines stand as they stood in the first commit.
 */
class OnDeviceModelManager {
    companion object {

        @JvmStatic
        fun parseModelConfig(json: JSONObject?): ModelConfig? {
            if (json == null) return null
            return try {
                // use_case, asset_uri, version_id and thresholds are required, so a missing one
                // makes the whole result null. rules_uri is optional.
                val useCase = json.getString("use_case")
                val assetUri = json.getString("asset_uri")
                val rulesUri = json.optString("rules_uri", null)
                val versionId = json.getInt("version_id")
                val parser = ThresholdParser
                val jsonArray = json.getJSONArray("thresholds")
                // Entries that are not strings are skipped; any other failure leaves no thresholds.
                val thresholds: FloatArray? = if (!CrashShieldHandler.isObjectCrashing(ThresholdParser::class.java)) {
                    try {
                        if (!CrashShieldHandler.isObjectCrashing(parser) && jsonArray != null) {
                            try {
                                val values = FloatArray(jsonArray.length())
                                for (index in 0 until jsonArray.length()) {
                                    try {
                                        // A slot whose read throws JSONException keeps 0.0f. A
                                        // value that is not a number throws from toFloat, which
                                        // leaves thresholds null.
                                        values[index] = jsonArray.getString(index).toFloat()
                                    } catch (_: JSONException) {
                                    }
                                }
                                values
                            } catch (e: Throwable) {
                                CrashShieldHandler.handleThrowable(parser, e)
                                null
                            }
                        } else {
                            null
                        }
                    } catch (e: Throwable) {
                        CrashShieldHandler.handleThrowable(ThresholdParser::class.java, e)
                        null
                    }
                } else {
                    null
                }
                ModelConfig(
                    useCase = useCase,
                    assetUri = assetUri,
                    rulesUri = rulesUri,
                    versionId = versionId,
                    thresholds = thresholds
                )
            } catch (_: Exception) {
                null
            }
        }


        @JvmStatic
        fun loadCachedAsset(config: ModelConfig, pendingConfigs: ArrayList<ModelConfig>) {
            val useCase = config.useCase
            val versionId = config.versionId

            val cacheDir = ModelCache.cacheDir()
            if (cacheDir != null) {
                val files = cacheDir.listFiles()

                if (files != null && files.size != 0) {

                    // Clean up: keep only latest version
                    val expectedPrefix = "${useCase}_$versionId"

                    files.forEach { file ->
                        val name = file.name
                        // Every file in the cache that starts with the use case but not with
                        // "<useCase>_<versionId>" is deleted.
                        if (name.startsWith(useCase) && !name.startsWith(expectedPrefix)) {
                            file.delete()
                        }
                    }
                }
            }


            // Lookup or download cached file
            val fileName = "${useCase}_${versionId}"
            val assetUri = config.assetUri
            val callback = AssetCallback(pendingConfigs)
            val assetFile = File(ModelCache.cacheDir(), fileName)
            // An existing file for this exact version is handed over directly, with no download.
            if (assetFile.exists()) {
                callback.onLoaded(assetFile)
                return
            }
            // Otherwise the asset is fetched into assetFile, with the same callback.
            MultiModeAsyncTask(
                assetUri,
                assetFile,
                callback
            ).execute()
        }
    }
}
