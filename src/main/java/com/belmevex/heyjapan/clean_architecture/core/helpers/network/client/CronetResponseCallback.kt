/*
 * Collects a Cronet response into a byte array and finishes a suspended caller with it. Cronet
 * first calls onResponseStarted, which records the content length and asks for the first 64 KiB
 * read. Each onReadCompleted appends its chunk, updates the shared byte count, reports progress
 * and asks for the next read. onSucceeded or onFailed then logs the request through the owning
 * client and resumes the continuation exactly once with the bytes or an error.
 */
package com.belmevex.heyjapan.clean_architecture.core.helpers.network.client

import android.util.Log
import java.io.ByteArrayOutputStream
import java.nio.ByteBuffer
import java.util.concurrent.CancellationException
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.CancellableContinuation
import app.coroutine.state.HttpError
import app.coroutine.state.NetworkError
import org.chromium.net.CronetException
import org.chromium.net.UrlRequest
import org.chromium.net.UrlResponseInfo

/**
 * Cronet callback implementation using UrlRequest.Callback.
 * Resumes or fails the continuation based on response.
 */
internal class CronetResponseCallback(
    private val contentLength: Ref.LongRef,
    private val bodyStream: ByteArrayOutputStream,
    private val bytesRead: Ref.LongRef,
    private val onProgress: ((Long, Long) -> Unit)?,
    private val owner: CronetNetworkClient,
    private val url: String,
    private val method: String,
    private val headers: Map<String, String>,
    private val requestBody: ByteArray?,
    private val startedAtMs: Long,
    private val continuation: CancellableContinuation<ByteArray>
) : UrlRequest.Callback() {

    override fun onFailed(
        request: UrlRequest?,
        info: UrlResponseInfo?,
        error: CronetException?
    ) {
        // Without response info the logged status is 0.
        val status = info?.httpStatusCode ?: 0
        val errorMsg = error?.message ?: "Cronet request failed"
        CronetNetworkClient.logRequest(owner, method, url, headers, requestBody, status, null, errorMsg, startedAtMs)
        // The continuation fails with a NetworkError whether or not Cronet supplied an exception.
        val networkError = NetworkError(error ?: Exception("Cronet error"))
        continuation.resumeWithException(networkError)
    }

    override fun onSucceeded(request: UrlRequest?, info: UrlResponseInfo?) {
        val responseBytes = bodyStream.toByteArray()
        // Only URLs that begin with one of the owner's auth paths get the extra audit line.
        val authPath = owner.authPaths.firstOrNull { url.startsWith(it) }
        if (authPath != null) {
            if (Log.isLoggable("AuthAudit", Log.VERBOSE)) {
                val preview = runCatching {
                    // With verbose logging on, up to 600 characters of the body go on one log
                    // line.
                    String(responseBytes, Charsets.UTF_8).take(600).replace('\n', ' ')
                }.getOrDefault("<unreadable>")
                Log.v("AuthAudit", "RAW (cronet) $authPath http=${info?.httpStatusCode ?: -1} bodyLen=${responseBytes.size} body=$preview")
            } else {
                Log.d("AuthAudit", "RAW (cronet) $authPath http=${info?.httpStatusCode ?: -1} bodyLen=${responseBytes.size}")
            }
        }
        val status = info?.httpStatusCode ?: 0
        CronetNetworkClient.logRequest(owner, method, url, headers, requestBody, status, responseBytes, null, startedAtMs)

        // Only 2xx resumes with the bytes; any other status, including 0 when info is null,
        // resumes with an HttpError that carries the body as text.
        if (status in 200..299) {
            continuation.resume(responseBytes)
        } else {
            val errorBody = runCatching { String(responseBytes, Charsets.UTF_8) }.getOrNull()
            continuation.resumeWithException(HttpError(status, errorBody))
        }
    }

    override fun onReadCompleted(
        request: UrlRequest?,
        info: UrlResponseInfo?,
        byteBuffer: ByteBuffer?
    ) {
        byteBuffer?.let {
            // Cronet leaves the buffer positioned after the written data, so flipping it exposes
            // exactly the bytes just read.
            it.flip()
            val size = it.remaining()
            val byteArray = ByteArray(size)
            it.get(byteArray)
            bodyStream.write(byteArray)
            bytesRead.element += size.toLong()
            try {
                onProgress?.invoke(bytesRead.element, contentLength.element)
            } catch (progressError: Throwable) {
                // Cancellation still propagates; any other error from the progress callback is
                // logged and ignored so the download keeps reading.
                if (progressError is CancellationException) throw progressError
                Log.w("CronetResponseCallback", "onProgress ném lỗi — bỏ qua để không hỏng vòng tải", progressError)
            }
            it.clear()
        }
        // Asking for another read continues the loop until Cronet reports the end through
        // onSucceeded; a null buffer still triggers this read.
        request?.read(ByteBuffer.allocateDirect(64 * 1024))
    }

    override fun onRedirectReceived(
        request: UrlRequest?,
        info: UrlResponseInfo?,
        newLocationUrl: String?
    ) {
        // Every redirect is followed without checking the new location.
        request?.followRedirect()
    }

    override fun onResponseStarted(request: UrlRequest?, info: UrlResponseInfo?) {
        // A missing or non-numeric header gives -1, and that value reaches the progress callback
        // as the total.
        contentLength.element = info?.allHeaders?.get("Content-Length")?.firstOrNull()?.toLongOrNull() ?: -1L
        request?.read(ByteBuffer.allocateDirect(64 * 1024))
    }
}
