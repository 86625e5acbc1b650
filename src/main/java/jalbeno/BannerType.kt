package jalbeno

/** Look of the result banner: success or error. */
enum class BannerType {
    SUCCESS,
    ERROR,
}
