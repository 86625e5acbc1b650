package app.component

import java.util.concurrent.Callable

/**
 * Kind 6 of the merged app.component.BackgroundTask, moved here beside it: a Vungle timeout-wrapped callable - a library role R8
 * merged into the class, no app caller. An earlier round had dropped these lines; they are as they stood in
 * the first commit.
 */
class VungleTimeoutCallableTask(kind: Int, first: Any?, second: Any?) : Callable<Any> {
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
            6 -> {

                val l = arrayOf(this.first,this.second);
                val runnable = l[0] as Callable<*>;
                val callableWithOptionalTimeout = l[1] as Function0<*>;

                return com.vungle.ads.internal.executor.e_2.a_2.a(runnable,callableWithOptionalTimeout);
            }
        }

        return null;
    }
}
