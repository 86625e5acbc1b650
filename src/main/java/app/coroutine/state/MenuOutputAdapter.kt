/*
 * Wraps one untyped target and reuses a single boolean flag for unrelated jobs, casting the target
 * to whatever each method needs: a StringBuilder for comma-separated ints, a decor object for menu
 * open and close callbacks, a writer for primitive values, a Handler for running or posting tasks,
 * or a direction object for a text scan. The flag's meaning depends on the method: first-item
 * marker, re-entry guard or fallback answer.
 */
package app.coroutine.state

import android.os.Handler
import androidx.appcompat.widget.ActionMenuView
import app.menu.MenuCallback
import app.menu.MenuEntry

class MenuOutputAdapter(var target: Any?) : MenuCallback, p.v_2 {
    var flag: Boolean = false

    constructor(target: Any?, flag: Boolean) : this(target) {
        this.flag = flag
    }

    constructor(state: T.e_2?, flag: Boolean) : this(state as Any?) {
        this.flag = flag
    }

    constructor() : this(null)


    /**
     * With flag true the separator is skipped once, so appending 3 then 5 gives "3, 5".
     */
    override fun appendInt(entry: MenuEntry, i: Int) {
        val builder = this.target as StringBuilder

        if (flag) {
            flag=false
        } else {
            builder.append(", ")
        }
        builder.append(i)
    }

    fun isFlagSet(): Boolean {
        return flag

    }


    // Dismisses the toolbar's menu popups once (re-entry is ignored), then reports the panel as closed.
    override fun c(menu: p.k_2?, allClosing: Boolean) {
        val decor = target as app.helpers.F_2
        // The flag is set before the popups are dismissed, so a close that arrives while
        // dismissing returns at once.
        if (flag) return
        flag = true

        val menuView: ActionMenuView? = decor.n.a.b
        if (menuView != null) {
            val presenter: q.k_2? = menuView.u
            if (presenter != null) {
                presenter.j()
                val popup: p.u_2? = presenter.u
                if (popup != null && popup.b()) {
                    popup.i.dismiss()
                }
            }
        }

        decor.o.onPanelClosed(108, menu)
        // Cleared after reporting, so a later close runs the full path again.
        flag = false

    }

    fun onStart(){
    }

    fun onStop(){
    }


    fun suppress() {
        flag= true
    }


    override fun p(menu: p.k_2?): Boolean {
        (target as app.helpers.F_2).o.onMenuOpened(108, menu)
        return true
    }

    // Looks at the first i characters for the first strong direction: true for right-to-left,
    // false for left-to-right, and the flag when no strong character is found.
    fun isTextLtr(sequence: CharSequence?, i: Int): Boolean {
        // Rejects a null sequence, a negative count, or a count greater than the length.
        if (sequence == null || i < 0 || sequence.length - i < 0) {
            throw IllegalArgumentException()
        }
        // A null target skips the scan and answers with the flag.
        val algorithm = this.target as T.e_2?
        if (algorithm == null) {
            return isFlagSet()
        }
        // 2 means undecided, 0 answers true and 1 answers false; the loop stops at the first
        // decided character, so "abc" yields 1 from its first left-to-right letter and returns
        // false.
        var result = 2
        var index = 0
        while (index < i && result == 2) {
            val directionality = Character.getDirectionality(sequence[index])
            val heuristic: MenuOutputAdapter = T.f_2.a
            if (directionality.toInt() != 0) {
                if (directionality.toInt() == 1 || directionality.toInt() == 2) {
                    result = 0
                } else {
                    when (directionality.toInt()) {
                        14, 15 -> {
                            result = 1
                        }
                        16, 17 -> {
                            result = 0
                        }
                        else ->
                            result = 2
                    }
                }
            } else {
                result = 1
            }
            index++
        }
        if (result == 0) {
            return true
        }
        return if (result != 1) {
            isFlagSet()
        } else
            false
    }

    fun resetFlag() {
        flag= false
    }

    fun clearFlag() {
        flag= false
    }

    /**
     * Byte, int and short values are widened and all go through writeLong.
     */
    fun writeByte(b: Byte) {
        (target as rp.o_2).writeLong(b.toLong())
    }

    fun writeChar(c: Char) {
        (target as rp.o_2).a(c)
    }

    fun writeInt(i: Int) {
        (target as rp.o_2).writeLong(i.toLong())
    }

    fun writeLong2(l: Long) {
        (target as rp.o_2).writeLong(l)
    }

    fun writeString(value: String) {
        (target as rp.o_2).d(value)
    }

    fun writeShort(s: Short) {
        (target as rp.o_2).writeLong(s.toLong())
    }

    fun writeText(value: String) {
        (target as rp.o_2).c(value)
    }

    @Synchronized
    fun runOrPost(task: app.callback2.B_2, defer: Boolean) {
        // A call made while a task is running, or one asked to defer, is posted as message 1
        // carrying the task; otherwise the task runs inline with the flag set, so nested calls get
        // posted.
        if (flag || defer) {
            (target as Handler).obtainMessage(1, task)
                .sendToTarget()
            return
        }
        flag = true
        task.c()
        flag= false

    }


}
