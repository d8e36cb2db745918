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
            URI(uri.scheme, uri.authority, null, null, null).also { uri = it }
        } catch (e: URISyntaxException) {
            // the uri is kept as given
        }
        values.put("uri", uri.toString())
        values.put("comment", cookie.comment)
        values.put("comment_url", cookie.commentURL)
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
        // REPLACE on the primary key makes re-adding a cookie update it instead of failing.
        db.insertWithOnConflict("cookies", null, values, SQLiteDatabase.CONFLICT_REPLACE)
    }

    /**
     * Closes the helper only when the store is collected, with no timing guarantee.
     */
    protected fun finalize() {
        dbHelper.close()
    }

    override fun get(uri: URI): List<HttpCookie> {
        var uri = uri
        try {
            // Same normalization as add, so lookups hit the rows add wrote.
            URI(uri.scheme, uri.authority, null, null, null).also { uri = it }
        } catch (e: URISyntaxException) {
            // the uri is kept as given
        }
        val args = arrayOf(uri.toString())
        val db = dbHelper.readableDatabase
        val c = db.query("cookies", CookieColumns.all, "uri = ?", args, null, null, null)
        val ret = readAllCookies(c)
        c.close()
        return ret
    }

    override fun getCookies(): List<HttpCookie> {
        val db = dbHelper.readableDatabase
        val c = db.query("cookies", CookieColumns.all, null, null, null, null, null)
        val ret = readAllCookies(c)
        c.close()
        return ret
    }

    override fun getURIs(): List<URI> {
        val db = dbHelper.readableDatabase
        // distinct is true, so each stored uri is listed once.
        val c = db.query(true, "cookies", arrayOf("uri"), null, null, null, null, null, null)
        val ret = ArrayList<URI>(c.count)
        if (c.moveToFirst()) {
            // URI.create throws IllegalArgumentException if a stored string doesn't parse.
            ret.add(URI.create(c.getString(0)))
            while (c.moveToNext()) ret.add(URI.create(c.getString(0)))
        }
        c.close()
        return ret
    }

    override fun remove(uri: URI, cookie: HttpCookie): Boolean {
        // Matches domain, name and path only; the uri argument is ignored, so rows under every uri
        // go.
        val args = arrayOf(cookie.domain, cookie.name, cookie.path)
        val db = dbHelper.writableDatabase
        val rowsdeleted = db.delete("cookies", "(domain= ?) and (name= ?) and (path= ?)", args)
        return rowsdeleted > 0
    }

    override fun removeAll(): Boolean {
        val db = dbHelper.writableDatabase
        val rowsdeleted = db.delete("cookies", null, null)
        return rowsdeleted > 0
    }

    companion object {
        fun readAllCookies(c: Cursor): ArrayList<HttpCookie> {
            val ret = ArrayList<HttpCookie>(c.count)
            // An empty cursor fails moveToFirst and yields an empty list.
            if (c.moveToFirst()) {
                ret.add(readCookie(c))
                while (c.moveToNext()) ret.add(readCookie(c))
            }
            // A cookie whose lifetime ran out since it was stored is not handed on.
            ret.removeAll { it.hasExpired() }
            return ret
        }

        fun readCookie(c: Cursor): HttpCookie {
            // Indices follow CookieColumns.all order: name, value, comment, comment_url, discard,
            // domain, max_age, path, portlist, secure, version.
            val ret = HttpCookie(c.getString(0), c.getString(1))
            ret.comment = c.getString(2)
            ret.commentURL = c.getString(3)
            // Booleans are stored as integers; only 1 reads back as true.
            ret.discard = c.getInt(4) == 1
            ret.domain = c.getString(5)
            ret.maxAge = c.getLong(6)
            // A stored end second gives the seconds left, 0 once it has passed.
            if (ret.maxAge > 0) ret.maxAge = maxOf(0L, ret.maxAge - System.currentTimeMillis() / 1000)
            ret.path = c.getString(7)
            ret.portlist = c.getString(8)
            ret.secure = c.getInt(9) == 1
            ret.version = c.getInt(10)
            return ret
        }
    }

    init {
        // Raising this version runs onUpgrade, which wipes all cookies.
        dbHelper = CookieDbHelper(context,"CookieDb",null,1)
    }
}
