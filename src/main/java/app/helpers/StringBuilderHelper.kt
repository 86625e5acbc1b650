package app.helpers

/** StringBuilder starters the Java network code builds request URLs with. */
object StringBuilderHelper {
    /**
     * prefix + value + label + number + next, left open for more appends: ApiClient.fetchRankPage builds
     * ".../ranks?type=" + type + "&limit=" + limit + "&skip=" and then appends the skip count.
     */
    @JvmStatic
    fun newBuilder(number: Int, prefix: String, value: String, label: String, next: String): StringBuilder =
        StringBuilder(prefix).append(value).append(label).append(number).append(next)
}
