package com.belmevex.heyjapan.new_jlpt.utils

import android.os.AsyncTask
import java.io.IOException
import app.support.facade.MultiCallback
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.ResponseBody
import com.google.firebase.perf.network.FirebasePerfOkHttpClient

/**
 * Mode 1 of com.belmevex.heyjapan.new_jlpt.utils.MultiModeAsyncTask, moved here because nothing in the tree creates it:
 * another WritingActivity version's download of a kanji's stroke SVG, handed to app.support.facade.MultiCallback's
 * onResult (itself moved to MultiCallbackStrokeLoaded; the tree's WritingActivity fetches strokes with GetSVGHelper).
 * The lines are as they stood there.
 */
class KanjiSvgFetchTask : AsyncTask<Any?, Any?, Any?> {
    var typeAsync = 0
    var callbackListExercise: Any? = null
    var urlPath: Any? = null
    var value: Any? = null

    constructor(
        callback: MultiCallback?, kanji: String?
    ) {
        typeAsync = 1
        callbackListExercise = callback
        urlPath = kanji
        // value stays null if the HTTP client class cannot be loaded.
        value = try {
            OkHttpClient()
        } catch (ignored: NoClassDefFoundError) {
            null
        }
    }

    override fun doInBackground(vararg params: Any?): Any? {
        when (typeAsync) {
            1 -> {
                val xmlStr = "https://data.mazii.net/kanji/${urlPath as String?}.svg"
                val builder = Request.Builder()
                builder.header("Content-Type", "image/svg+xml")
                builder.url(xmlStr)
                val request = builder.build()
                try {
                    val httpClient: OkHttpClient = value as OkHttpClient
                    val responseBody: ResponseBody? =
                        FirebasePerfOkHttpClient.execute(httpClient.newCall(request)).body
                    if (responseBody != null) {
                        var fd = responseBody.string()
                        // Only the text from the first "<svg" to the first "</svg>" is kept, with
                        // newlines and tabs removed. For example, "<?xml?>\n<svg
                        // a>\n\t<g/>\n</svg>" becomes "<svg a><g/></svg>".
                        if (fd.contains("<svg") && fd.contains("</svg>")) {
                            fd = fd.substring(
                                fd.indexOf("<svg"), fd.indexOf("</svg>") + "</svg>".length
                            )
                            fd = fd.replace("\n", "")
                            fd = fd.replace("\t", "")
                            return fd
                        }
                    }

                } catch (e: IOException) {
                    e.printStackTrace()
                } catch (e3: OutOfMemoryError) {
                    e3.printStackTrace()
                }

                return null
            }

        }
        return null
    }

    override fun onPostExecute(result: Any?) {
        when (typeAsync) {
            1 -> {
                val xmlStr = result as String?
                super.onPostExecute(xmlStr)
                (callbackListExercise as MultiCallback).onResult(xmlStr)
            }

        }
    }
}
