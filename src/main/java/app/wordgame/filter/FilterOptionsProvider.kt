/*
 * Builds the list of labels or keys for one filter section of the owner dialog, chosen by kind.
 * Kinds 0 and 1 give level labels, kind 2 gives topic keys and any other value gives the
 * all/my/liked video labels. Index 0 of each list is the "all" entry, or a null key for kind 2,
 * which matches the index that the selection handlers treat as "clear".
 */
package app.wordgame.filter

import com.belmevex.heyjapan.R

class FilterOptionsProvider(
    private val kind: Int,
    private val owner: FilterDialogFragment,
) : () -> List<String?> {

    override fun invoke(): List<String?> {
        val c = owner
        return when (kind) {
            0 -> listOf(
                c.getString(R.string.common_all),
                c.getString(R.string.level_c2),
                c.getString(R.string.level_c3),
                c.getString(R.string.level_c4),
            )
            1 -> buildList {
                // When the owner has labels, their second components supply the display text.
                // Otherwise a fixed list of eight entries is used.
                if (c.labels.isNotEmpty()) {
                    add(c.getString(R.string.common_all))
                    addAll(c.labels.map { it.second })
                } else {
                    add(c.getString(R.string.common_all))
                    add(c.getString(R.string.level_n5))
                    add(c.getString(R.string.level_n4))
                    add(c.getString(R.string.level_n3))
                    add(c.getString(R.string.level_n2))
                    add(c.getString(R.string.level_n1))
                    add(c.getString(R.string.level_marathon))
                    add(c.getString(R.string.level_marathon_n1))
                }
            }
            2 -> buildList {
                // The first topic label is replaced by the "all" entry (null key)
                val topics = c.topicLabels.drop(1)
                add(null)
                // With labels present, the topic at position i maps to labels[i].first, so labels
                // needs at least as many entries as topicLabels minus one. Without labels, title!!
                // requires every remaining topic label to be non-null. For example, [all, a, b]
                // yields [null, labels[0].first, labels[1].first].
                topics.forEachIndexed { index, title ->
                    add(if (c.labels.isNotEmpty()) c.labels[index].first else title!!)
                }
            }
            else -> listOf(
                c.getString(R.string.common_all),
                c.getString(R.string.common_my_video),
                c.getString(R.string.common_liked_video),
            )
        }
    }
}
