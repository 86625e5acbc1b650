package app.metrics

/** One item of a paywall banner: an image or a text. */
sealed class BannerContent
