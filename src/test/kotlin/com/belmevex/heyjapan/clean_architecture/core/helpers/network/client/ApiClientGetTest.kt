package com.belmevex.heyjapan.clean_architecture.core.helpers.network.client

import android.app.Application
import app.prefs.PreferencesHelper
import app.support2.SystemInfoHelper
import java.util.concurrent.ArrayBlockingQueue
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import okhttp3.HttpUrl
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import okhttp3.Protocol
import okhttp3.ResponseBody.Companion.toResponseBody
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

/** A GET that expects a String body still sends its query parameters. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class ApiClientGetTest {
    @Test fun aTextGetSendsItsQuery() {
        val context = RuntimeEnvironment.getApplication()
        val sent = ArrayBlockingQueue<HttpUrl>(1)
        val http = OkHttpClient.Builder().addInterceptor { chain ->
            sent.offer(chain.request().url)
            okhttp3.Response.Builder().request(chain.request()).protocol(Protocol.HTTP_1_1).code(200).message("OK")
                .body("ok".toResponseBody("text/plain".toMediaType())).build()
        }.build()
        val client = ApiClient(context, "https://api.test/", http, PreferencesHelper(context.getSharedPreferences("api", 0)), SystemInfoHelper(context))
        // The request is only watched as it goes out; the answer may come back on the main thread.
        CoroutineScope(Dispatchers.IO).launch { client.get("words", mapOf("page" to 2), null, String::class.java) }
        assertEquals("2", sent.poll(10, TimeUnit.SECONDS)?.queryParameter("page"))
    }
}
