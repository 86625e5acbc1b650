package vocab.notebook.ui

import app.fetch.WordList
import belmeria.GroupItem
import com.belmevex.heyjapan.R
import com.belmevex.heyjapan.utils.instance.AppPreferences

/**
 * [BelmeRiaFragment8]'s value callbacks, by [kind]: 0 takes whether the mode picker is up, 1 and 2
 * the reminder permission's answer (granted, refused), 3 and 4 a group tapped in the state list or
 * the group grid.
 */
class BelmeRiaItemAction(
    private val fragment: BelmeRiaFragment8,
    private val kind: Int,
) : (Any?) -> Unit, () -> Unit {

    override fun invoke() = invoke(null)

    override fun invoke(value: Any?) {
        val fragment = this.fragment
        when (kind) {
            0 -> {
                val pickerUp = value as Boolean
                // Skipped once the view is gone. The action stays off while the picker is up, so
                // a second tap cannot open another one.
                val binding = fragment._binding ?: return
                binding.actionButton.isEnabled = !pickerUp
            }
            1 -> {
                // Notifications are allowed: the study reminder is turned on.
                AppPreferences.getInstance().setOpenReminderStudy(true)
                fragment.showToast(fragment.getString(R.string.vocab_notebook_reminder_on))
            }
            2 -> fragment.showToast(fragment.getString(R.string.vocab_notebook_reminder_permission_denied))
            else -> {
                // Kinds 3 and 4: the tapped group's word list.
                val item = value as GroupItem
                fragment.openBelmeRia(WordList(item.group))
            }
        }
    }
}
