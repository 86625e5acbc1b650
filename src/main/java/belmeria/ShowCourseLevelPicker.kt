/*
 * Event showing a level picker with options and current key.
 */
package belmeria

internal data class ShowCourseLevelPicker(
        val options: ArrayList<*>,
        val selectedKey: String
    ) : NotebookToastEvent
