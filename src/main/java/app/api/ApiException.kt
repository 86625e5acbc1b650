package app.api

import java.io.IOException
import okhttp3.Response

/**
 * An HTTP response that came back with an error status. [code] is the status; [response] is the
 * raw response, whose body the caller may still read once.
 */
class ApiException(val code: Int, val response: Response?) : IOException("HTTP $code")
