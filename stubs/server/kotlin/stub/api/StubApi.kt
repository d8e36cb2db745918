/*
 * The stand-in API server's endpoints: the paths of app.api.ApiService, plus the phone side of the TV
 * sign-in (POST auth/activate), generated images (img/... and upload/...) and watch pages (watch/...).
 */
package stub.api

import com.sun.net.httpserver.HttpExchange
import java.security.SecureRandom
import java.util.concurrent.ConcurrentHashMap
import kotlinx.serialization.json.JsonArray
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.JsonPrimitive
import kotlinx.serialization.json.buildJsonObject
import kotlinx.serialization.json.put

class StubApi(private val data: StubData) {

    /** A TV sign-in code; [userId] is set once a phone activated it. */
    private class SignInCode(val expiresAt: Long, @Volatile var userId: Long? = null)

    private val sessions = ConcurrentHashMap<String, Long>()
    private val codes = ConcurrentHashMap<String, SignInCode>()
    private val random = SecureRandom()

    fun handle(exchange: HttpExchange) {
        val reply = try {
            route(StubRequest(exchange))
        } catch (e: StubError) {
            StubReply.error(e.status, e.message)
        } catch (e: Exception) {
            StubReply.error(500, "Ошибка сервера: $e")
        }
        reply.send(exchange)
    }

    private fun route(r: StubRequest): StubReply {
        val s = r.segments
        val get = r.method == "GET"
        val post = r.method == "POST"
        return when {
            get && s == listOf("auth", "code") -> newCode()
            get && s.size == 3 && s[0] == "auth" && s[1] == "code" -> userForCode(r, s[2])
            post && s == listOf("auth", "login") -> login(r)
            post && s == listOf("auth", "logout") -> logout(r)
            post && s == listOf("auth", "activate") -> activate(r)
            get && s == listOf("banners") -> banners(r)
            get && s == listOf("categories") -> categories(r)
            get && s == listOf("leagues") -> StubReply.json(buildJsonObject {
                put("leagues", JsonArray(data.leagues.map(data::leagueJson)))
            })
            get && s == listOf("teams") -> teams(r)
            get && s == listOf("games") -> games(r)
            get && s.size == 2 && s[0] == "games" -> game(r, s[1])
            get && s.size == 2 && s[0] == "videos" -> video(r, s[1])
            get && s.size == 3 && s[0] == "img" -> Placeholder.png(r.segments.joinToString("/"))
            get && s.firstOrNull() == "upload" -> Placeholder.upload()
            get && s.size == 3 && s[0] == "watch" -> watchPage(r, s[1], s[2])
            else -> throw StubError(404, "Нет такого адреса: ${r.method} /${s.joinToString("/")}")
        }
    }

    // --- sign-in

    /** The user of the request's session cookie, if it is a live session. */
    private fun sessionUser(r: StubRequest): Long? = r.cookies[SESSION_COOKIE]?.let { sessions[it] }

    private fun newSession(userId: Long): Map<String, String> {
        val token = ByteArray(16).also(random::nextBytes).joinToString("") { "%02x".format(it) }
        sessions[token] = userId
        return mapOf("Set-Cookie" to "$SESSION_COOKIE=$token; Path=/; HttpOnly")
    }

    private fun userReply(r: StubRequest, userId: Long, headers: Map<String, String> = emptyMap()): StubReply {
        val user = data.user(userId) ?: throw StubError(401, "Пользователь не найден")
        return StubReply.json(buildJsonObject { put("user", data.userJson(user, r.baseUrl)) }, headers = headers)
    }

    private fun newCode(): StubReply {
        val alphabet = "ABCDEFGHJKLMNPQRSTUVWXYZ23456789"
        var code: String
        do {
            code = (1..6).map { alphabet[random.nextInt(alphabet.length)] }.joinToString("")
        } while (codes.putIfAbsent(code, SignInCode(now() + data.codeLifetimeSeconds)) != null)
        return StubReply.json(buildJsonObject {
            put("data", buildJsonObject {
                put("code", code)
                put("expiresIn", data.codeLifetimeSeconds)
            })
        })
    }

    /** The signed-in user: by a live session cookie, else by [code] once a phone activated it (which opens a session). */
    private fun userForCode(r: StubRequest, code: String): StubReply {
        sessionUser(r)?.let { return userReply(r, it) }
        val signIn = codes[code] ?: throw StubError(401, "Код не найден")
        if (signIn.expiresAt <= now()) {
            codes.remove(code)
            throw StubError(401, "Срок действия кода истёк")
        }
        val userId = signIn.userId ?: throw StubError(401, "Код ещё не подтверждён")
        codes.remove(code)
        return userReply(r, userId, newSession(userId))
    }

    private fun credentials(r: StubRequest): Long {
        val body = r.jsonBody()
        val phone = (body["phone"] as? JsonPrimitive)?.takeIf { it.isString }?.content
        val password = (body["password"] as? JsonPrimitive)?.takeIf { it.isString }?.content
        if (phone == null || password == null) throw StubError(400, "Нужны phone и password")
        val user = data.users.find { it.string("phone") == phone && it.string("password") == password }
            ?: throw StubError(401, "Неверный телефон или пароль")
        return user.long("id")!!
    }

    private fun login(r: StubRequest): StubReply {
        val userId = credentials(r)
        return userReply(r, userId, newSession(userId))
    }

    private fun logout(r: StubRequest): StubReply {
        r.cookies[SESSION_COOKIE]?.let { sessions.remove(it) }
        return StubReply.json(buildJsonObject { put("success", true) },
            headers = mapOf("Set-Cookie" to "$SESSION_COOKIE=; Path=/; Max-Age=0"))
    }

    /** The phone side of the TV sign-in: {"code", "phone", "password"} binds the code to that user. */
    private fun activate(r: StubRequest): StubReply {
        val code = (r.jsonBody()["code"] as? JsonPrimitive)?.content ?: throw StubError(400, "Нужен code")
        val userId = credentials(r)
        val signIn = codes[code]?.takeIf { it.expiresAt > now() } ?: throw StubError(404, "Код не найден или истёк")
        signIn.userId = userId
        return StubReply.json(buildJsonObject { put("success", true) })
    }

    // --- content

    private fun banners(r: StubRequest): StubReply {
        val signedIn = sessionUser(r) != null
        val list = data.banners.map { banner ->
            val id = banner.long("id")!!
            val content = banner.long("game")?.let { gameId ->
                JsonObject(mapOf("content_type" to JsonPrimitive("game")) + data.gameJson(data.game(gameId)!!, r.baseUrl, signedIn))
            } ?: banner.long("video")!!.let { videoId ->
                JsonObject(mapOf("content_type" to JsonPrimitive("video")) + data.videoJson(data.video(videoId)!!, r.baseUrl))
            }
            buildJsonObject {
                put("id", id)
                put("title", banner.string("title"))
                put("subtitle", banner.string("subtitle"))
                if (banner.bool("noBackground") != true) put("backgroundUrl", "${r.baseUrl}img/banner/$id.png")
                put("content", content)
            }
        }
        return StubReply.json(buildJsonObject { put("banners", JsonArray(list)) })
    }

    /** The home rows of a league (query "league"), or the rows for no league; each row's games follow its rule. */
    private fun categories(r: StubRequest): StubReply {
        val league = r.long("league")
        val signedIn = sessionUser(r) != null
        val list = data.categories.filter { it.long("league") == league }.map { category ->
            val matching = GameQuery(
                status = category.string("status"),
                league = category.long("league"),
                sort = category.string("sort") ?: "asc",
            ).select(data)
            val limit = (category.long("limit") ?: 10).toInt()
            buildJsonObject {
                put("id", category.long("id"))
                put("name", category.string("name"))
                if (category.bool("image") == true) put("imgUrl", "${r.baseUrl}img/category/${category.long("id")}.png")
                put("content", JsonArray(matching.take(limit).map { data.gameJson(it, r.baseUrl, signedIn) }))
                put("hasMore", matching.size > limit)
            }
        }
        return StubReply.json(buildJsonObject { put("categories", JsonArray(list)) })
    }

    /** Teams of a league, season or tour (queries "league", "season", "tour"); none given: all teams. */
    private fun teams(r: StubRequest): StubReply {
        val league = r.long("league")
        val season = r.long("season")
        val tour = r.long("tour")
        val list = data.teams.values.filter { team ->
            val seasons = team["seasons"]?.let { (it as JsonArray).map { s -> (s as JsonPrimitive).content.toLong() } }.orEmpty()
            (league == null || seasons.any { it in data.seasonsOf(league) }) &&
                (season == null || season in seasons) &&
                (tour == null || data.games.any { g ->
                    g.long("tour") == tour && (g.long("home") == team.long("id") || g.long("away") == team.long("id"))
                })
        }
        return StubReply.json(buildJsonObject {
            put("teams", JsonArray(list.map { data.teamJson(it.long("id")!!, r.baseUrl) }))
        })
    }

    /** A page of games: filters, sort by kick-off, paging by page (from 1) or offset, and a time range. */
    private fun games(r: StubRequest): StubReply {
        val status = r.query["status"]
        if (status != null && status !in STATUSES) throw StubError(400, "Неверный параметр status: $status")
        val sort = r.query["sort"] ?: "asc"
        if (sort != "asc" && sort != "desc") throw StubError(400, "Неверный параметр sort: $sort")
        val limit = r.int("limit") ?: data.defaultPageSize
        if (limit !in 1..data.maxPageSize) throw StubError(400, "Неверный параметр limit: $limit")
        val page = r.int("page") ?: 1
        if (page < 1) throw StubError(400, "Неверный параметр page: $page")
        val offset = r.long("offset") ?: ((page - 1).toLong() * limit)
        if (offset < 0) throw StubError(400, "Неверный параметр offset: $offset")

        val matching = GameQuery(
            status = status,
            league = r.long("league"),
            season = r.long("season"),
            tour = r.long("tour"),
            team = r.long("team"),
            from = r.long("from"),
            to = r.long("to"),
            sort = sort,
        ).select(data)
        val signedIn = sessionUser(r) != null
        val items = matching.drop(offset.coerceAtMost(Int.MAX_VALUE.toLong()).toInt()).take(limit)
        return StubReply.json(buildJsonObject {
            put("games", JsonArray(items.map { data.gameJson(it, r.baseUrl, signedIn) }))
            put("pagination", buildJsonObject {
                put("total", matching.size)
                put("limit", limit)
                put("page", offset / limit + 1)
            })
        })
    }

    private fun game(r: StubRequest, id: String): StubReply {
        val game = id.toLongOrNull()?.let(data::game) ?: throw StubError(404, "Матч $id не найден")
        return StubReply.json(data.gameJson(game, r.baseUrl, sessionUser(r) != null))
    }

    private fun video(r: StubRequest, id: String): StubReply {
        val video = id.toLongOrNull()?.let(data::video) ?: throw StubError(404, "Видео $id не найдено")
        return StubReply.json(data.videoJson(video, r.baseUrl))
    }

    /** The page a watch URL opens: what it would play, for a signed-in user only. */
    private fun watchPage(r: StubRequest, kind: String, id: String): StubReply {
        if (sessionUser(r) == null) throw StubError(401, "Требуется вход")
        val title = when (kind) {
            "video" -> id.toLongOrNull()?.let(data::video)?.string("name")
            "preview", "review" -> id.toLongOrNull()?.let(data::game)?.let { gameTitle(it) + if (kind == "preview") ": анонс" else ": обзор" }
            "game" -> id.toLongOrNull()?.let(data::game)?.let(::gameTitle)
            else -> null
        } ?: throw StubError(404, "Нет такой записи: $kind/$id")
        val html = "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>$title</title></head>" +
            "<body style=\"background:#000;color:#fff;font-family:sans-serif\"><h1>$title</h1></body></html>"
        return StubReply(200, "text/html; charset=utf-8", html.toByteArray())
    }

    private fun gameTitle(game: JsonObject) =
        "${data.teams[game.long("home")]?.string("name")} — ${data.teams[game.long("away")]?.string("name")}"

    private fun now() = System.currentTimeMillis() / 1000

    companion object {
        const val SESSION_COOKIE = "session"
        val STATUSES = setOf("upcoming", "live", "finished", "cancelled")
    }
}

/** Which games a request or a home row asks for, sorted by kick-off (then id). */
class GameQuery(
    val status: String? = null,
    val league: Long? = null,
    val season: Long? = null,
    val tour: Long? = null,
    val team: Long? = null,
    val from: Long? = null,
    val to: Long? = null,
    val sort: String = "asc",
) {
    fun select(data: StubData): List<JsonObject> {
        val selected = data.games.filter { g ->
            val time = data.unixtime(g)
            (status == null || g.string("status") == status) &&
                (league == null || g.long("league") == league) &&
                (season == null || g.long("season") == season) &&
                (tour == null || g.long("tour") == tour) &&
                (team == null || g.long("home") == team || g.long("away") == team) &&
                (from == null || (time != null && time >= from)) &&
                (to == null || (time != null && time <= to))
        }
        val ascending = selected.sortedWith(compareBy({ data.unixtime(it) ?: Long.MIN_VALUE }, { it.long("id") }))
        return if (sort == "desc") ascending.reversed() else ascending
    }
}
