// Moved from CellTapTask kind default (any selector but 0 and 1): OkHttp's HTTP/2 ping write on an Ap.s_2 connection, an
// IOException failing the connection with PROTOCOL_ERROR. Nothing in the tree creates CellTapTask with a selector other
// than 0 or 1 (only ColumnUpdateAction, with 1). The lines are as they stood there.
package alphabet.home;

import java.io.IOException;

import kotlin.Unit;

final class CellTapPingTask {
    static Object invoke(Object host, int idx, int index) {
        switch (0) {
            default: {
                Ap.s_2 conn = (Ap.s_2) host;
                int i = idx;
                int marker = index;
                try {
                    // An IOException goes to conn.b with the same reason passed twice; nothing is
                    // rethrown.
                    conn.y.q(i, marker, true);
                } catch (IOException e) {
                    Ap.b_2 reason = Ap.b_2.PROTOCOL_ERROR;
                    conn.b(reason, reason, e);
                }
                return Unit.INSTANCE;
            }
        }
    }
}
