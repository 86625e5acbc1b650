package com.belmevex.heyjapan.clean_architecture.feature.vocab_notebook.data.datasources

import app.functions2.SwitchFunction
import app.prefs.PreferencesHelper
import com.google.gson.Gson

/**
 * Records the `clientRecordId` keys that have already been awarded exp, keeping the most recent
 * 200 keys. [containsWord] awards a positive [exp] once per unseen key: it records the key, awards
 * the exp and returns true; otherwise it returns false.
 */
class ExpAwardStore(
	private val store: PreferencesHelper,
	private val onExpAwarded: SwitchFunction,
) : WordExistenceChecker {

	@Synchronized
	override fun containsWord(exp: Int, clientRecordId: String): Boolean {
		// Non-positive exp records nothing, so that key can still award later.
		if (exp <= 0) return false
		val keys = loadAwardedKeys()
		if (clientRecordId in keys) return false

		// Keeps the newest 200 keys; once a key is evicted, it can award exp again.
		val updated = (keys + clientRecordId).takeLast(EXP_AWARD_KEY_LIMIT)
		store.putValue(gson.toJson(updated), "vocab_notebook_u_exp_awarded_keys")
		onExpAwarded.invoke(exp)
		return true
	}

	/**
	 * Missing, non-string or malformed stored data reads as an empty list.
	 */
	fun loadAwardedKeys(): List<String> =
		runCatching {
			gson.fromJson(
				store.getValue("vocab_notebook_u_exp_awarded_keys") as? String,
				Array<String>::class.java,
			)?.toList()
		}.getOrNull().orEmpty()

	private companion object {
		const val EXP_AWARD_KEY_LIMIT = 200
		val gson = Gson()
	}
}
