package viewutils

/** Small helpers for the data-class style toString of the app's Java classes. */
object StringBuilderHelper {
    /** prefix, the value, then suffix: wrapInt(3, "Done(completed=", ")") gives "Done(completed=3)". */
    @JvmStatic
    fun wrapInt(value: Int, prefix: String, suffix: String): String = prefix + value + suffix

    /**
     * A long-vowel mark after a romaji syllable that does not end in a, i, e or o: the sound
     * [fromEnd] characters from the end is repeated ("ku" gives "kuu"). [converter] is the
     * converter that produced the syllable.
     */
    @JvmStatic
    @Suppress("UNUSED_PARAMETER")
    fun extendLastSound(builder: StringBuilder, fromEnd: Int, converter: unzip.RomajiConverter): StringBuilder =
        builder.append(builder[builder.length - fromEnd])

    /** Appends the first value, label, the second value, then the next label. */
    @JvmStatic
    fun appendFloatPair(builder: StringBuilder, first: Float, label: String, second: Float, next: String) {
        builder.append(first).append(label).append(second).append(next)
    }

    /** Appends the first flag, label, the second flag, then the next label. */
    @JvmStatic
    fun appendBooleanPair(builder: StringBuilder, first: Boolean, label: String, second: Boolean, next: String) {
        builder.append(first).append(label).append(second).append(next)
    }

    // The helpers below are the practice conversation adapter's steps for cutting a text with
    // <p>...</p> parts and for splitting a kana reading into one part per token of its word
    // (PracticeConversationAdapter).

    /** Adds the part of [text] from [start] up to [tag] to [parts] and returns the rest, from [nextTag] on. */
    @JvmStatic
    fun splitAtTag(text: String, tag: String, start: Int, parts: ArrayList<String>, nextTag: String): String {
        parts.add(text.substring(start, text.indexOf(tag)))
        return text.substring(text.indexOf(nextTag))
    }

    /** [kana] starts with [token]: the token's part (from [start]) goes to [parts], the rest is returned. */
    @JvmStatic
    fun trimPrefix(token: String, kana: String, start: Int, parts: ArrayList<String>): String {
        parts.add(kana.substring(start, token.length))
        return kana.substring(token.length)
    }

    /** Adds [part] to [parts] and returns [kana] without its first [cut].length characters. */
    @JvmStatic
    fun replaceSegment(part: String, kana: String, cut: String, parts: ArrayList<String>): String {
        parts.add(part)
        return kana.substring(cut.length)
    }

    /** Adds [kana] from [start] to [end] to [parts] and returns the rest from [end]. */
    @JvmStatic
    fun sliceAt(start: Int, end: Int, kana: String, parts: ArrayList<String>): String {
        parts.add(kana.substring(start, end))
        return kana.substring(end)
    }

    /** Length of [text] from [start] up to the first [part] in it. */
    @JvmStatic
    fun countBefore(start: Int, text: String, part: String): Int = text.substring(start, text.indexOf(part)).length

    /**
     * Whether the matched run in [match] followed by the word's next character (at [pos]) still
     * occurs in [kana]; [scratch] is the builder the candidate is put together in.
     */
    @JvmStatic
    fun canExtendMatch(match: StringBuilder, scratch: StringBuilder, word: String, pos: Int, kana: String): Boolean {
        scratch.append(match.toString()).append(word[pos])
        return kana.contains(scratch.toString())
    }

    /** Token [index] of [tokens] becomes [prefix] followed by [next] (a token merged into the next one). */
    @JvmStatic
    fun mergeInto(prefix: StringBuilder, next: String, tokens: ArrayList<String>, index: Int) {
        tokens[index] = prefix.append(next).toString()
    }

    /**
     * Puts the end of [token] from [anchor] on into [builder] and returns token [index] of
     * [tokens], which mergeInto then appends: the token's tail moves to the next token.
     */
    @JvmStatic
    fun buildMerged(token: String, anchor: String, builder: StringBuilder, tokens: ArrayList<String>, index: Int): Any? {
        builder.append(token.substring(token.indexOf(anchor)))
        return tokens[index]
    }

    /** Adds the handled [token] to [segments] and returns [word] without it. */
    @JvmStatic
    fun removeMatched(token: String, word: String, segments: ArrayList<String>): String {
        segments.add(token)
        return word.substring(token.length)
    }

    /** After a small tsu: the romaji's consonant (its character at [index]) doubled, as "ka" gives "kka". */
    @JvmStatic
    fun shiftKana(index: Int, consonantOf: String, romaji: String, builder: StringBuilder): String {
        builder.append(consonantOf[index]).append(romaji)
        return builder.toString()
    }

    /** The character of [text] at [index], as a string. */
    @JvmStatic
    fun charAsString(index: Int, text: String): String = text[index].toString()

    /** Inflates [layout] for [parent] ([root] and [attach] as LayoutInflater.inflate takes them). */
    @JvmStatic
    fun inflate(parent: android.view.ViewGroup, layout: Int, root: android.view.ViewGroup?, attach: Boolean): android.view.View =
        android.view.LayoutInflater.from(parent.context).inflate(layout, root, attach)
}
