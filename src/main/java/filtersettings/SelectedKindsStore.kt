package filtersettings

/** The question kind names selected for the filter. */
interface SelectedKindsStore {
    fun getSelectedKinds(): Set<String>
}
