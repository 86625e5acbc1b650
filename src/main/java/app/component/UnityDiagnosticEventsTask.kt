package app.component

import java.util.concurrent.Callable
import com.unity3d.ads.core.data.repository.AndroidDiagnosticEventRepository

/**
 * Kind 5 of the merged app.component.BackgroundTask, moved here beside it: Unity Ads' diagnostic events - a library role R8
 * merged into the class, no app caller. An earlier round had dropped these lines; they are as they stood in
 * the first commit.
 */
class UnityDiagnosticEventsTask(kind: Int, first: Any?, second: Any?) : Callable<Any> {
    @JvmField val kind: Int;
    @JvmField val first : Any?;

    @JvmField val second : Any?;

    init {
        this.kind = kind;
        this.first = first;
        this.second = second;
    }


    override fun call(): Any? {
        when(this.kind) {
            5 -> {

                val l = arrayOf(this.first,this.second);
                val factory = l[0] as AndroidDiagnosticEventRepository;
                val context = l[1] as List<*>;

                return AndroidDiagnosticEventRepository.a(factory,context);
            }
        }

        return null;
    }
}
