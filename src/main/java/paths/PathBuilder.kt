package paths

/** Builds file paths from a directory prefix. */
object PathBuilder {
    /** Appends [name] and then [extension] to the directory prefix [dir] and returns the path. */
    @JvmStatic
    fun appendAll(dir: StringBuilder, name: String, extension: String): String =
        dir.append(name).append(extension).toString()
}
