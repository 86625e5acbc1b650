package app.enummaps

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import onboarding.LanguageItem
import onboarding.ListItem

/** State of the onboarding language page: the rows of the language list (headers and languages). */
class SelectedTitleViewModel : ViewModel() {

    /** The rows shown; the language rows carry their own selected flag. */
    val items = MutableLiveData<List<ListItem>>()

    /** The code of the selected language row, or "" while none is selected. */
    fun getSelectedLanguage(): String =
        items.value.orEmpty().filterIsInstance<LanguageItem>().firstOrNull { it.entry.isSelected }?.entry?.code.orEmpty()
}
