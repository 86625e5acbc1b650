package com.belmevex.heyjapan.utils.instance

import android.database.sqlite.SQLiteDatabase
import app.speech.SharedWrapper

/**
 * Moved from [DelegateHolder]: androidx.sqlite's FrameworkSQLiteDatabase.compileStatement (wrapping SQLiteDatabase.compileStatement), a library role that R8 merged into DelegateHolder and that no app
 * code calls. An earlier round had dropped it; the lines stand as they stood in the first commit, with the wrapped
 * value they read.
 */
class FrameworkSqliteStatementCompiler {
    @JvmField
    var wrapped: Any? = null

    constructor(wrapped: Any?) {
        this.wrapped = wrapped
    }

    fun compileStatement(msg: String?): SharedWrapper {
        val self = this.wrapped as SQLiteDatabase
        val binding = self.compileStatement(msg)
        return SharedWrapper().also { it.delegate= binding }
    }
}
