package app.events.persistence

import shared.MatcherMatchResult
import java.util.regex.Matcher

/**
 * Moved from [GraphHelpers] (app.events.persistence): the Kotlin stdlib's Regex findNext helper (findMatchResult), library code. No app code calls it; an earlier round had
 * dropped it. The lines stand as they stood in the first commit.
 */
class RegexFindNext {
    companion object {

        @JvmStatic
        fun findMatchResult(
            matcher: Matcher,
            startIndex: Int,
            sequence: CharSequence
        ): MatcherMatchResult? {
            // find(int) resets the matcher and searches from startIndex. Null means no match from
            // there on.
            if (!matcher.find(startIndex)) return null
            return MatcherMatchResult(matcher, sequence)
        }
    }
}
