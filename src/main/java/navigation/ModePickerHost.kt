package navigation

/**
 * A session screen that can show the study-mode picker: the session activity asks the fragment in
 * its content container to open it with the picker's title, the option labels and the index of the
 * option selected now.
 */
interface ModePickerHost {
    fun openModePicker(title: String, options: List<String>, selectedIndex: Int)
}
