package aliases

/** Maps a group's item ids to the keys their progress is saved under. */
interface KeyMapper {
    fun keyMap(groupId: String): Map<String, String>
}
