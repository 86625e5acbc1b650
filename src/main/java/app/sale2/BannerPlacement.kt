package app.sale2

/** Sale banner slots whose fake banner count the test-mode picker sets; see [FakeBannerCounts]. */
enum class BannerPlacement {
    TOP_1,
    TOP_2,
    TOP_4,
    TOP_5,
}
