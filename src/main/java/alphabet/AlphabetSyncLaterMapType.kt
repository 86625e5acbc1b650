package alphabet

import com.google.gson.reflect.TypeToken
import com.belmevex.heyjapan.model.alphabet.AlphabetSyncLaterObject

/**
 * Type token for Map<String, AlphabetSyncLaterObject>.
 */
class AlphabetSyncLaterMapType : TypeToken<Map<String, AlphabetSyncLaterObject>>()
