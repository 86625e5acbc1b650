package syrevel

import java.util.UUID
import javax.inject.Inject

/** Makes the ids the app gives records before the server has seen them; clientId is one such id. */
class BelmeRiaClientRecordIds(val clientId: String) {
    @Inject
    constructor() : this(UUID.randomUUID().toString())

    fun newId(): String = UUID.randomUUID().toString()

    companion object {
        @JvmStatic
        fun format(clientRecordId: String): String = clientRecordId
    }
}
