package app.tasks2

import android.database.sqlite.SQLiteDatabase
import android.util.Base64
import android.util.Log
import app.ads2.VocabGameStarter
import app.component.ComponentFactory
import app.fensatix.FensaTix
import app.events.Event
import app.events.EventCallback
import app.features.FeatureSwitch
import app.media.AdsInitCallback
import app.media2.ApiCoroutineService
import app.coroutine.state.ActivityActionListener
import app.media.formats.ContainerExtractor
import app.media.parsing.ParserDefaults
import app.media.streams.StreamExtractor
import alphabet.lesson.viewmodel.AchievementResponse
import app.messaging.TopicOperation
import app.messaging.TopicSubscriber
import app.net.HttpCall
import app.pipeline.Step
import app.priority.PriorityCodes
import app.reports.ReportEvent
import app.routing.CallResolver
import app.routing.ResolveResult
import app.support3.TransportContext
import app.view.ViewState
import audio.LogUtil
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.Purchase
import com.android.billingclient.api.PurchasesUpdatedListener
import com.facebook.internal.n_2
import com.google.android.gms.tasks.Continuation
import com.google.android.gms.tasks.OnCompleteListener
import com.google.android.gms.tasks.SuccessContinuation
import com.google.android.gms.tasks.Task
import com.google.firebase.abt.component.AbtRegistrar
import com.google.firebase.concurrent.ExecutorsRegistrar
import com.google.firebase.installations.FirebaseInstallationsRegistrar
import com.google.firebase.perf.FirebasePerfRegistrar
import com.inmobi.media.jh_2
import java.io.ByteArrayOutputStream
import java.io.IOException
import java.util.ArrayList
import java.util.concurrent.ScheduledExecutorService

/**
 * Single class that implements several callback interfaces.
 *
 * The [kind] parameter selects which method body and behaviour is active.
 */
class MultiRoleHandler(val kind: Int) : Continuation<Any?, Any?>, SuccessContinuation<Any?, Any?>, Transform, ViewState, OnCompleteListener<Any?>, CallResolver, PurchasesUpdatedListener, EventCallback, Step, n_2, ApiCoroutineService, ComponentFactory {

    /**
     * The task is never read: kind 13 always yields 403 and every other kind yields -1.
     */
    override fun then(task: Task<Any?>): Any? {
        //результат не зависит от задачи, только от kind

        val result = if (kind == 13) 403 else -1

        return result
    }

    override fun onEvent(event: Event) {
    }

    /**
     * p0 must be a TopicSubscriber or the cast throws; kind 15 subscribes, every other kind
     * unsubscribes from the same topic.
     */
    override fun then(p0: Any?): Task<Any?> {

        val subscriber = p0 as TopicSubscriber

        //создаем операцию: "S" — подписка, "U" — отписка
        val operation = if (kind == 15) TopicOperation("S", "key_test_mode") else TopicOperation("U", "key_test_mode")

        //отправляем
        val task = subscriber.scheduleOperation(operation)
        // The operation is queued before syncIfNeeded runs, and the caller gets the task from
        // scheduleOperation, not a sync result.
        subscriber.syncIfNeeded()
        return task as Task<Any?>
    }

    override fun apply(p0: Any?): Any {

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

    override fun onComplete(task: Task<Any?>) {
        // Kind 9 reports the subscribe outcome and any other kind the unsubscribe outcome; all
        // four messages use Log.ERROR, success included.
        if(kind == 9){
            if (task.isSuccessful()) {
                LogUtil.log(Log.ERROR, "Subscribed to topic: " + "key_test_mode", null)
            } else {
                LogUtil.log(Log.ERROR, "Failed to subscribe to topic: " + "key_test_mode" + " - " + task.getException(), null)
            }
        }else{
            if (task.isSuccessful()) {
                LogUtil.log(Log.ERROR, "Unsubscribed from topic: " + "key_test_mode", null)
            } else {
                LogUtil.log(Log.ERROR, "Failed to unsubscribe from topic: " + "key_test_mode" + " - " + task.getException(), null)
            }
        }

    }

    override fun onPurchasesUpdated(result: BillingResult, list: MutableList<Purchase>?) {
        // Kind 3 goes to b and every other kind to a, with the same arguments.
        if(kind == 3) jh_2.b(result, list) else jh_2.a(result, list)
    }

    /**
     * Both branches differ only in the value written; nothing is written while FensaTix marks
     * FeatureSwitch as crashing, and a Throwable goes to FensaTix instead of the caller.
     */
    override fun f(z: Boolean) {
        //устанавливаем флаг, если класс не отключен после сбоя
        if (z) {
            if (!FensaTix.isCrashing(FeatureSwitch::class.java)) {
                try {
                    FeatureSwitch.enabled.set(true)
                } catch (e: Throwable) {
                    FensaTix.handleThrowable(FeatureSwitch::class.java, e)
                }
            }
        } else {
            if (!FensaTix.isCrashing(FeatureSwitch::class.java)) {
                try {
                    FeatureSwitch.enabled.set(false)
                } catch (e: Throwable) {
                    FensaTix.handleThrowable(FeatureSwitch::class.java, e)
                }
            }
        }
    }

    override fun createExtractors(): Array<AdsInitCallback> {

        val parserFactory = ParserDefaults.PARSER_FACTORY

        // Each branch returns exactly one extractor; any kind other than 19 or 18 gets a
        // StreamExtractor.
        return when(kind) {
            19 -> arrayOf<AdsInitCallback>(
                ActivityActionListener(parserFactory, 16)
            )

            18 -> arrayOf<AdsInitCallback>(
                ContainerExtractor(parserFactory, 32)
            )

            else -> arrayOf<AdsInitCallback>(
                StreamExtractor(),
            )
        }
    }

    override fun resolve(call: HttpCall): ResolveResult {
        // The call is ignored and the result is always DEFAULT.
        return ResolveResult.DEFAULT
    }

    override fun createComponent(container: VocabGameStarter): Any? {
        val ecl = kind

        // Kinds 2, 12 and 23 build registrar components; 27 and 28 pick specific executors, and
        // every other kind falls back to b.
        return when (ecl){
            2 ->  FirebaseInstallationsRegistrar.a(container)

            12 ->  AbtRegistrar.a(container)

            23 ->  FirebasePerfRegistrar.a(container)

            27 -> ExecutorsRegistrar.a.get() as ScheduledExecutorService
            28 -> ExecutorsRegistrar.c.get() as ScheduledExecutorService

            else -> ExecutorsRegistrar.b.get() as ScheduledExecutorService
        }
    }
}
