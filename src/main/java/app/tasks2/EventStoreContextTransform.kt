package app.tasks2

import android.database.sqlite.SQLiteDatabase
import android.util.Base64
import app.messaging.AchievementResponse
import app.priority.PriorityCodes
import app.reports.ReportEvent
import app.support3.TransportContext
import java.io.ByteArrayOutputStream
import java.io.IOException
import java.util.ArrayList

/**
 * Moved from [MultiRoleHandler] (app.tasks2): apply, the Datatransport SQLiteEventStore transport-context reader and event encoder (Transform, kind 0/else), library code that R8 merged in with no app
 * creator. An earlier round had dropped it; the lines stand as they stood in the first commit.
 */
class EventStoreContextTransform(val kind: Int) {
    fun apply(p0: Any?): Any {

        // Kind 0 expects a SQLiteDatabase and returns a list of TransportContext; any other kind
        // expects a ReportEvent and returns its encoded bytes.
        if(kind == 0){

            //из db получаем все транспорты backendName, priority, extras
            val query = "SELECT distinct t._id, t.backend_name, t.priority, t.extras FROM transport_contexts AS t, events AS e WHERE e.context_id = t._id"

            //запрос без аргументов
            val rawQuery = (p0 as SQLiteDatabase).rawQuery(query, arrayOf<String>())

            // The finally block closes the cursor even when reading a row, decoding or building
            // throws.
            try {
                val arrayList: MutableList<TransportContext> = ArrayList()

                //пока у нас есть элементы
                while (rawQuery.moveToNext()) {
                    //создаем данные на каждый
                    var transportB = TransportContext.builder()

                    //подготавливаем
                    transportB.setBackendName(rawQuery.getString(1))
                    // Priority is stored as an int and mapped back through
                    // PriorityCodes.fromValue.
                    transportB.priority = PriorityCodes.fromValue(rawQuery.getInt(2))
                    val extras = rawQuery.getString(3)
                    // A null column stays null instead of being decoded; flag 0 is Base64.DEFAULT,
                    // and malformed text makes decode throw.
                    transportB.extras = if (extras == null) null else Base64.decode(extras, 0)

                    //добавляем в лист
                    arrayList.add(transportB.build())
                }

                //возвращаем лист
                return arrayList
            } finally {
                //закрываем
                rawQuery.close()
            }

        }else{
            var q = p0 as ReportEvent

            var f = AchievementResponse.encoder

            //создаем outputStream
            val byteArrayOutputStream = ByteArrayOutputStream()

            //если не можем записать так как поймали ошибку, то не записываем
            try {
                // On IOException the bytes written so far are still returned, so the result may be
                // partial or empty.
                f.writeObject(q, byteArrayOutputStream)
            } catch (unused: IOException) {

            }

            //возвращаем записанные байты
            return byteArrayOutputStream.toByteArray()
        }

    }
}
