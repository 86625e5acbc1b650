package vocabgroups

import syrevel.WordGroup

/** Memory strength of a word, weakest first; each has its own status line. */
enum class MemoryStatus { UNSTARTED, SHAKY, WEAK, FUZZY, CLEAR, REMEMBER, STABLE, LASTING }

/** The word groups the group explanation shows, in the order of its lines. */
val displayedGroups: List<WordGroup> =
    listOf(WordGroup.UNLEARNED, WordGroup.LEARNING, WordGroup.REVIEWING, WordGroup.MEMORIZED)

/**
 * The single memory status of the group's words, or null when they span several statuses:
 * unlearned words are not started, mastered words last; the other groups are mixed.
 */
val WordGroup.status: MemoryStatus?
    get() = when (this) {
        WordGroup.UNLEARNED -> MemoryStatus.UNSTARTED
        WordGroup.MASTERED -> MemoryStatus.LASTING
        else -> null
    }
