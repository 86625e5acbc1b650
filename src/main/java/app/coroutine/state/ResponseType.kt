package app.coroutine.state

/** How a response body is read. */
enum class ResponseType {
    JSON
}
