package counting

import syrevel.VocabGroupCount
import syrevel.WordGroup

/** The word total of [group]: the counts reported for that group, added up (0 when none is). */
fun sumWeightsByGroup(counts: List<VocabGroupCount>, group: WordGroup): Int =
    counts.filter { it.group == group }.sumOf { it.count }
