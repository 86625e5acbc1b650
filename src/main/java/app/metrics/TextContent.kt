package app.metrics

/** Text of a paywall banner line: plain, or with a highlighted part. */
sealed class TextContent
