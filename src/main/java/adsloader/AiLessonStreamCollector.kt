/*
 * Opens one long GET to the lesson stream endpoint with event-stream headers and a 120-second
 * per-call timeout, then reads the body line by line and emits each parsed event into the calling
 * flow. Lines starting with "data:" add their payload to a buffer, a blank line turns the buffer
 * into one Gson-parsed event, and whatever remains in the buffer when the body ends becomes a
 * final event. A failed open rethrows its exception into the flow, and an idle result ends the
 * flow without emitting anything. Timing is logged from the moment of opening, for the connection,
 * for each event, and for the close.
 */
package adsloader

import app.concurrency.ExecutorHolder
import app.coroutine.state.Failure
import app.coroutine.state.IdleState
import app.coroutine.state.RequestOptions
import app.coroutine.state.Success
import app.lesson3.DravoVexStreamEvent
import com.belmevex.heyjapan.clean_architecture.core.helpers.network.client.HttpClient
import com.google.gson.Gson
import kotlinx.coroutines.flow.FlowCollector
import java.io.BufferedReader
import java.io.InputStreamReader

/**
 * Đọc SSE stream từ GET `v2/ai-lessons/stream/{detailId}` và emit từng [DravoVexStreamEvent] qua Flow.
 *
 * Label log `SSE ...` được giữ làm tiền tố nội dung để dễ lọc.
 */
suspend inline fun FlowCollector<DravoVexStreamEvent>.collectLessonStream(
    detailId: String,
    apiClient: HttpClient,
) {
    val url = "v2/ai-lessons/stream/$detailId"
    // Stream SSE là 1 request dài → dùng RequestOptions(timeoutMillis) per-call.
    val t0 = System.currentTimeMillis()
    ExecutorHolder.log("SSE OPEN GET $url t0=$t0")
    val response = apiClient.execute(
        url,
        RequestOptions(
            timeoutInMillis = 120_000L,
            headers = mapOf(
                "Accept" to "text/event-stream",
                // identity = tắt nén body.
                "Accept-Encoding" to "identity",
                "Cache-Control" to "no-cache",
            )
        )
    )
    // A success result's data is used directly as the raw response body stream.
    val inputStream = when (response) {
        is Success -> response.data as java.io.InputStream
        is Failure -> {
            ExecutorHolder.log("SSE OPEN Failure: ${response.exception.message}")
            // Rethrowing ends the flow with this exception, so the collector is the one that
            // handles it.
            throw response.exception
        }
        is IdleState -> return
    }

    val tConnected = System.currentTimeMillis()
    ExecutorHolder.log("SSE STREAM connected delta_from_open=${tConnected - t0}ms → reading lines...")
    val gson = Gson()
    var eventCount = 0
    var lastEventT = tConnected
    // The use block closes the reader and the underlying stream on normal end, on a parse error,
    // or when the collector cancels.
    BufferedReader(InputStreamReader(inputStream)).use { reader ->
        var line = reader.readLine()
        val dataBuffer = StringBuilder()
        while (line != null) {
            val tNow = System.currentTimeMillis()
            ExecutorHolder.log("SSE raw line (delta_from_open=${tNow - t0}ms): $line")
            // Lines starting with ":" are comment or keep-alive lines in the event-stream format
            // and carry no data.
            if (line.startsWith(":")) {
                line = reader.readLine()
                continue
            }
            if (line.startsWith("data:")) {
                val jsonPart = line.removePrefix("data:").trim()
                // A payload is kept only if, after trimming, it starts with "{"; several kept
                // lines in one event are joined with nothing between them. Lines such as "event:"
                // or "id:" are never added to the buffer.
                if (jsonPart.isNotEmpty() && jsonPart.startsWith("{")) dataBuffer.append(
                    jsonPart
                )
            } else if (line.isBlank() && dataBuffer.isNotEmpty()) {
                // A blank line ends an event: "data: {\"a\":1}" followed by "" emits one event
                // parsed from {"a":1}. A blank line with an empty buffer is skipped.
                val json = dataBuffer.toString()
                eventCount++
                val tEvent = System.currentTimeMillis()
                ExecutorHolder.log(
                    "SSE event #$eventCount TIMING delta_from_open=${tEvent - t0}ms delta_from_prev=${tEvent - lastEventT}ms")
                ExecutorHolder.logJson("SSE event #$eventCount json", json)
                // Malformed JSON makes Gson throw, which ends the flow with that exception.
                val event = gson.fromJson(json, DravoVexStreamEvent::class.java)
                emit(event)
                lastEventT = tEvent
                // The buffer is cleared so the next event starts empty.
                dataBuffer.setLength(0)
            }
            line = reader.readLine()
        }
        // Covers a body that ends without a blank line after its last data line.
        if (dataBuffer.isNotEmpty()) {
            val json = dataBuffer.toString()
            eventCount++
            val tEvent = System.currentTimeMillis()
            ExecutorHolder.log(
                "SSE final event #$eventCount TIMING delta_from_open=${tEvent - t0}ms delta_from_prev=${tEvent - lastEventT}ms")
            ExecutorHolder.logJson("SSE final event #$eventCount json", json)
            val event = gson.fromJson(json, DravoVexStreamEvent::class.java)
            emit(event)
        }
        val tClosed = System.currentTimeMillis()
        ExecutorHolder.log("SSE STREAM closed total_events=$eventCount total_duration=${tClosed - t0}ms")
    }
}
