package app.lesson.detail

import android.database.sqlite.SQLiteTransactionListener
import android.os.CancellationSignal
import sqlite.SqliteSessionMethods
import java.lang.reflect.Method

/**
 * Kind 25 of the R8-merged app.lesson.detail.ValueSupplier, moved here because nothing in the tree creates it: androidx.sqlite's lookup of the
 * session's beginTransaction(int, listener, int, CancellationSignal) method (a library role; sqlite.SqliteSessionMethods is in no file).
 * The lines are as they stood there.
 */
class SessionBeginTransactionMethodSupplier : () -> Any? {
    override fun invoke(): Any? {
        return try {
            // Returns null when the session lookup failed; the method is found only with
            // this exact parameter list.
            val getSession = SqliteSessionMethods.getThreadSessionMethod.value as Method?
            getSession?.returnType?.getDeclaredMethod(
                "beginTransaction",
                Integer.TYPE,
                SQLiteTransactionListener::class.java,
                Integer.TYPE,
                CancellationSignal::class.java,
            )
        } catch (_: Throwable) {
            null
        }
        return Unit
    }
}
