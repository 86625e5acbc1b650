package alphabet

import com.belmevex.heyjapan.model.alphabet.AlphabetSyncLaterObject

/**
 * Type token for Map<String, AlphabetSyncLaterObject>.
 */
class AlphabetSyncLaterMapType : Th.a_2<Map<String, AlphabetSyncLaterObject>>()
