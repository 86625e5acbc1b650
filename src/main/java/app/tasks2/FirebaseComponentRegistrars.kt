package app.tasks2

import app.ads2.VocabGameStarter
import com.google.firebase.abt.component.AbtRegistrar
import com.google.firebase.concurrent.ExecutorsRegistrar
import com.google.firebase.installations.FirebaseInstallationsRegistrar
import com.google.firebase.perf.FirebasePerfRegistrar
import java.util.concurrent.ScheduledExecutorService

/**
 * Moved from [MultiRoleHandler] (app.tasks2): createComponent, the Firebase component registrars and executors (kinds 2, 12, 23, 27, 28), library code that R8 merged in with no app
 * creator. An earlier round had dropped it; the lines stand as they stood in the first commit.
 */
class FirebaseComponentRegistrars(val kind: Int) {
    fun createComponent(container: VocabGameStarter): Any? {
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
