/*
 * Creates the SQLite table that holds cookies. On any version change it drops and recreates that
 * table, so an upgrade discards every stored cookie.
 */
package app.cookies.db

import android.content.Context
import android.database.sqlite.SQLiteDatabase
import android.database.sqlite.SQLiteOpenHelper

class CookieDbHelper(
    context: Context?,
    name: String?,
    factory: SQLiteDatabase.CursorFactory?,
    version: Int
) : SQLiteOpenHelper(context, name, factory, version) {
   
    override fun onCreate(database: SQLiteDatabase) {
        database.execSQL(dbCreate)
    }

    override fun onUpgrade(database: SQLiteDatabase, older: Int, newer: Int) {
        database.execSQL("DROP TABLE IF EXISTS cookies")
        onCreate(database)
    }

    companion object {
        /**
         * The primary key on uri, domain, name and path lets an insert with replace-on-conflict
         * overwrite a matching cookie instead of adding a second row.
         */
        private val dbCreate = "create table cookies(uri text,name text,value text,comment text,comment_url text,discard integer,domain text,max_age integer,path text,portlist text,secure integer,version integer,primary key (uri,domain, name,path));"
    }

}
