package com.belmevex.heyjapan.clean_architecture.feature.vocab_notebook.data.datasources

import app.prefs.PreferencesHelper

/**
 * Xoá cache notebook của một uid; mọi lỗi đều bị bỏ qua:
 *  - dữ liệu của uid trong [TaggedDelegate];
 *  - dữ liệu của uid trong [SavedStateStore], chỉ khi không phải người dùng VIP;
 *  - các prefs có tiền tố `vocab_notebook_u_`.
 */
class AuthRepository(
    private val database: TaggedDelegate,
    private val store: SavedStateStore,
    private val prefs: PreferencesHelper,
) {

    suspend fun clearCache(uid: String, isVipUser: Boolean) {
        // Each clear is wrapped on its own, so one failure still lets the later clears run.
        runCatching { database.markDeletedAll(uid) }
        if (!isVipUser) {
            runCatching { store.markDeletedAll(uid) }
        }
        // This prefix is not tied to uid, so the keys of every user are removed.
        runCatching { prefs.removeValuesByPrefix("vocab_notebook_u_") }
    }
}
