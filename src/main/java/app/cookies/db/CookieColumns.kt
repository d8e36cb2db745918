package app.cookies.db

/**
 * Columns of the cookies table in the order readCookie reads them.
 */
object CookieColumns {
    val all = arrayOf("name", "value", "comment", "comment_url", "discard", "domain", "max_age", "path", "portlist", "secure", "version")
}
