package vocab.notebook.adapter

import com.belmevex.heyjapan.R
import syrevel.WordGroup

/**
 * The badge text of the groups that have one; other groups show their key. MEMORIZED and MASTERED
 * share one badge, as in the group explanation sheet.
 */
internal fun groupName(group: WordGroup, getString: (Int) -> String): String = when (group) {
    WordGroup.UNLEARNED -> getString(R.string.belmeria_group_badge_unlearned)
    WordGroup.LEARNING -> getString(R.string.belmeria_group_badge_learning)
    WordGroup.REVIEWING -> getString(R.string.belmeria_group_badge_reviewing)
    WordGroup.MEMORIZED, WordGroup.MASTERED -> getString(R.string.belmeria_group_badge_memorized)
    else -> group.key
}
