/*
 * Keeps java.net HttpCookie objects in the SQLite cookies table so they outlive the process,
 * serving the CookieStore interface through CookieDbHelper. add and get cut each URI down to
 * scheme and authority before using it as the uri column, so all paths on one host share a key.
 * Reads go through readAllCookies, which walks the cursor with readCookie and then drops expired
 * cookies. readCookie reads columns by position, so it depends on the order of the projection each
 * query passes in.
 */
package app.cookies.db

import android.content.ContentValues
import android.content.Context
import android.database.Cursor
import android.database.sqlite.SQLiteDatabase
import java.net.CookieStore
import java.net.HttpCookie
import java.net.URI
import java.net.URISyntaxException

class PersistentCookieStore(context: Context) : CookieStore {
    private val dbHelper: CookieDbHelper
   
    override fun add(uri: URI, cookie: HttpCookie?) {
        if (cookie == null) return
        // A cookie the server sends already expired (Max-Age=0) deletes the stored one.
        if (cookie.hasExpired()) { remove(uri, cookie); return }
        val values = ContentValues()
        var uri = uri
        try {
            uri = URI(uri.scheme, uri.authority, null, null, null)
        } catch (e: URISyntaxException) {
            // the uri is kept as given
        }
        values.put("uri", uri.toString())
        values.put("comment", cookie.comment)
        values.put("comment_url", cookie.commentURL)
        // Booleans go in as integers and are read back in readCookie by comparing with 1.
        values.put("discard", cookie.discard)
        values.put("domain", cookie.domain)
        // A limited lifetime is stored as the second it ends, so a later read gives only what is left.
        values.put("max_age", if (cookie.maxAge > 0) System.currentTimeMillis() / 1000 + cookie.maxAge else cookie.maxAge)
        values.put("name", cookie.name)
        values.put("path", cookie.path)
        values.put("portlist", cookie.portlist)
        values.put("secure", cookie.secure)
        values.put("value", cookie.value)
        values.put("version", cookie.version)
        val db = dbHelper.writableDatabase
        // A row with the same uri, domain, name and path is replaced rather than duplicated, so
        // re-sending a cookie updates its value and lifetime.
        db.insertWithOnConflict("cookies", null, values, SQLiteDatabase.CONFLICT_REPLACE)
    }

    /**
     * Closes the helper's database when the garbage collector finalizes this store.
     */
    protected fun finalize() {
        dbHelper.close()
    }

    override fun get(uri: URI): List<HttpCookie> {
        var uri = uri
        try {
            uri = URI(uri.scheme, uri.authority, null, null, null)
        } catch (e: URISyntaxException) {
            // the uri is kept as given
        }
        val args = arrayOf(uri.toString())
        val db = dbHelper.readableDatabase
        // Only rows stored under the same reduced uri match, so a cookie stored from another host
        // is not returned even if its domain would apply.
        val cursor = db.query("cookies", CookieColumns.all, "uri = ?", args, null, null, null)
        val cookies = readAllCookies(cursor)
        cursor.close()
        return cookies
    }

    override fun getCookies(): List<HttpCookie> {
        val db = dbHelper.readableDatabase
        val cursor = db.query("cookies", CookieColumns.all, null, null, null, null, null)
        val cookies = readAllCookies(cursor)
        cursor.close()
        return cookies
    }

    override fun getURIs(): List<URI> {
        val db = dbHelper.readableDatabase
        // The distinct query returns each stored uri once, however many cookies share it.
        val cursor = db.query(true, "cookies", arrayOf("uri"), null, null, null, null, null, null)
        val uris = ArrayList<URI>(cursor.count)
        if (cursor.moveToFirst()) {
            uris.add(URI.create(cursor.getString(0)))
            while (cursor.moveToNext()) uris.add(URI.create(cursor.getString(0)))
        }
        cursor.close()
        return uris
    }

    override fun remove(uri: URI, cookie: HttpCookie): Boolean {
        val args = arrayOf(cookie.domain, cookie.name, cookie.path)
        val db = dbHelper.writableDatabase
        // The uri argument takes no part in the match, so a cookie with this domain, name and path
        // is deleted under every stored uri.
        val rowsDeleted = db.delete("cookies", "(domain= ?) and (name= ?) and (path= ?)", args)
        return rowsDeleted > 0
    }

    override fun removeAll(): Boolean {
        val db = dbHelper.writableDatabase
        val rowsDeleted = db.delete("cookies", null, null)
        return rowsDeleted > 0
    }

    companion object {
        fun readAllCookies(cursor: Cursor): ArrayList<HttpCookie> {
            // Callers own the cursor and close it after this returns.
            val cookies = ArrayList<HttpCookie>(cursor.count)
            if (cursor.moveToFirst()) {
                cookies.add(readCookie(cursor))
                while (cursor.moveToNext()) cookies.add(readCookie(cursor))
            }
            // A cookie whose lifetime ran out since it was stored is not handed on.
            cookies.removeAll { it.hasExpired() }
            return cookies
        }

        fun readCookie(cursor: Cursor): HttpCookie {
            // Position 0 is taken as the name and 1 as the value, then 2 to 10 as the remaining
            // fields in the order below.
            val cookie = HttpCookie(cursor.getString(0), cursor.getString(1))
            cookie.comment = cursor.getString(2)
            cookie.commentURL = cursor.getString(3)
            cookie.discard = cursor.getInt(4) == 1
            cookie.domain = cursor.getString(5)
            // Zero and negative values stay as stored, for example -1 for a cookie without a
            // lifetime; a stored end second of 1000060 read at second 1000000 becomes 60.
            cookie.maxAge = cursor.getLong(6)
            // A stored end second gives the seconds left, 0 once it has passed.
            if (cookie.maxAge > 0) cookie.maxAge = maxOf(0L, cookie.maxAge - System.currentTimeMillis() / 1000)
            cookie.path = cursor.getString(7)
            cookie.portlist = cursor.getString(8)
            cookie.secure = cursor.getInt(9) == 1
            cookie.version = cursor.getInt(10)
            return cookie
        }
    }

    init {
        // Raising the version from 1 makes CookieDbHelper.onUpgrade run, which wipes every stored
        // cookie.
        dbHelper = CookieDbHelper(context,"CookieDb",null,1)
    }
}
