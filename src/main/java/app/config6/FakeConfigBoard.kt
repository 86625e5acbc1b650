/*
 * Pairs config entries with fetch info and turns the entries into a draft that holds only the
 * overridden values.
 */
package app.config6

import app.remoteconfig.FetchInfo

data class FakeConfigBoard(
    val entries: List<FakeConfigEntry>,
    val fetchInfo: FetchInfo,
) {
    fun buildFakes(): FakeConfigDraft {
        // Entries without a fake value are dropped, and on duplicate keys toMap keeps the last
        // one.
        val map = entries.mapNotNull { entry ->
            entry.fakeValue?.let { entry.key to it }
        }.toMap()

        return FakeConfigDraft(map)
    }
}
