/*
 * The stand-in API server's data (stub-api/data.json) and the JSON shapes the app's entities read.
 * Times in the file are relative (a day from today in Moscow time and a clock time, or the minute a
 * live game is in), so every start of the server has finished, live and upcoming games around today.
 */
package stub.api

import java.time.Instant
import java.time.LocalDate
import java.time.LocalTime
import java.time.ZoneOffset
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonArray
import kotlinx.serialization.json.JsonNull
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.JsonPrimitive
import kotlinx.serialization.json.booleanOrNull
import kotlinx.serialization.json.buildJsonArray
import kotlinx.serialization.json.buildJsonObject
import kotlinx.serialization.json.contentOrNull
import kotlinx.serialization.json.jsonObject
import kotlinx.serialization.json.longOrNull
import kotlinx.serialization.json.put

/** Moscow time, in which the data's days and clock times are given. */
val MOSCOW: ZoneOffset = ZoneOffset.ofHours(3)

class StubData(val root: JsonObject, private val startedAt: Instant = Instant.now()) {

    val codeLifetimeSeconds = root.long("codeLifetimeSeconds") ?: 600
    val defaultPageSize = (root.long("defaultPageSize") ?: 20).toInt()
    val maxPageSize = (root.long("maxPageSize") ?: 100).toInt()

    val leagues = root.list("leagues")
    val teams = root.list("teams").associateBy { it.long("id")!! }
    val games = root.list("games")
    val videos = root.list("videos")
    val banners = root.list("banners")
    val categories = root.list("categories")
    val users = root.list("users")

    fun game(id: Long) = games.find { it.long("id") == id }
    fun video(id: Long) = videos.find { it.long("id") == id }
    fun user(id: Long) = users.find { it.long("id") == id }

    /** The season ids of [leagueId]. */
    fun seasonsOf(leagueId: Long): List<Long> =
        leagues.find { it.long("id") == leagueId }?.list("seasons").orEmpty().map { it.long("id")!! }

    fun toursOf(seasonId: Long): List<Long> = leagues.flatMap { it.list("seasons") }
        .find { it.long("id") == seasonId }?.list("tours").orEmpty().map { it.long("id")!! }

    /** Kick-off in unix seconds: a live game started [minute] minutes before the server did, others at day/time. */
    fun unixtime(item: JsonObject): Long? {
        item.long("minute")?.let { return startedAt.epochSecond / 60 * 60 - it * 60 }
        val day = item.long("day") ?: return null
        val time = LocalTime.parse(item.string("time") ?: "00:00")
        val today = LocalDate.ofInstant(startedAt, MOSCOW)
        return today.plusDays(day).atTime(time).toEpochSecond(MOSCOW)
    }

    /** Minutes a live game has been played by now. */
    fun minutesPlayed(item: JsonObject, now: Instant = Instant.now()): Int? =
        unixtime(item)?.let { ((now.epochSecond - it) / 60).toInt() }

    fun teamJson(id: Long, base: String): JsonObject {
        val team = teams[id] ?: throw IllegalStateException("data.json: no team $id")
        return buildJsonObject {
            put("id", id)
            put("name", team.string("name"))
            if (team.bool("noLogo") != true) put("logoUrl", "${base}img/team/$id.png")
        }
    }

    /** A Game as the app reads it; watch URLs only for a signed-in user. */
    fun gameJson(game: JsonObject, base: String, signedIn: Boolean): JsonObject {
        val id = game.long("id")!!
        val status = game.string("status")!!
        return buildJsonObject {
            put("id", id)
            put("status", status)
            game.string("score")?.let { put("score", it) }
            game.long("league")?.let { put("league", it) }
            game.long("season")?.let { put("season", it) }
            game.long("tour")?.let { put("tour", it) }
            game.string("arena")?.let { put("arena", it) }
            put("awayTeam", teamJson(game.long("away")!!, base))
            put("homeTeam", teamJson(game.long("home")!!, base))
            put("backgroundUrl", "${base}img/game/$id.png")
            for (kind in listOf("Preview", "Video", "Review")) {
                val has = game.bool("has$kind") == true
                put("has$kind", has)
                if (has && signedIn) put("${kind.lowercase()}Url", "${base}watch/${kind.lowercase()}/$id")
            }
            unixtime(game)?.let { put("unixtime", it) }
            if (status == "live") minutesPlayed(game)?.let { put("durationMinutes", it) }
        }
    }

    /** A Video as the app reads it; the app itself asks for login before it plays the watch URL. */
    fun videoJson(video: JsonObject, base: String): JsonObject {
        val id = video.long("id")!!
        return buildJsonObject {
            put("id", id)
            put("name", video.string("name"))
            video.string("description")?.let { put("description", it) }
            put("videoUrl", "${base}watch/video/$id")
            put("thumbnailUrl", "${base}img/video/$id.png")
            put("poster", "${base}img/poster/$id.png")
            unixtime(video)?.let { put("unixtime", it) }
            for (key in listOf("league", "season", "tour", "episode")) video.long(key)?.let { put(key, it) }
            video.long("home")?.let { put("homeTeam", teamJson(it, base)) }
            video.long("away")?.let { put("awayTeam", teamJson(it, base)) }
            video.long("league")?.let { put("logoUrl", "${base}img/league/$it.png") }
        }
    }

    fun userJson(user: JsonObject, base: String): JsonObject {
        val id = user.long("id")!!
        return buildJsonObject {
            put("id", id)
            put("phone", user.string("phone"))
            user.string("firstName")?.let { put("firstName", it) }
            user.string("lastName")?.let { put("lastName", it) }
            if (user.bool("avatar") == true) put("avatarUrl", "${base}img/user/$id.png")
            user.long("favoriteTeam")?.let { put("favoriteTeam", teamJson(it, base)) }
        }
    }

    fun leagueJson(league: JsonObject): JsonObject = buildJsonObject {
        put("id", league.long("id"))
        put("name", league.string("name"))
        put("invNumber", league.long("invNumber"))
        put("seasons", buildJsonArray {
            for (season in league.list("seasons")) add(buildJsonObject {
                put("id", season.long("id"))
                put("name", season.string("name"))
                put("current", season.bool("current") == true)
                put("tours", JsonArray(season.list("tours").map { tour ->
                    buildJsonObject {
                        put("id", tour.long("id"))
                        put("name", tour.string("name"))
                    }
                }))
            })
        })
    }

    companion object {
        fun load(): StubData {
            val stream = StubData::class.java.getResourceAsStream("/stub-api/data.json")
                ?: throw IllegalStateException("stub-api/data.json is not on the class path")
            val text = stream.use { it.readBytes().toString(Charsets.UTF_8) }
            return StubData(Json.parseToJsonElement(text).jsonObject)
        }
    }
}

fun JsonObject.long(key: String): Long? = (this[key] as? JsonPrimitive)?.longOrNull
fun JsonObject.string(key: String): String? = (this[key] as? JsonPrimitive)?.takeIf { it !is JsonNull }?.contentOrNull
fun JsonObject.bool(key: String): Boolean? = (this[key] as? JsonPrimitive)?.booleanOrNull
fun JsonObject.list(key: String): List<JsonObject> = (this[key] as? JsonArray).orEmpty().map { it.jsonObject }
