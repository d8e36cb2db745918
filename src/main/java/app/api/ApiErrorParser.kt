/*
 * Turns an error response body into an ApiException carrying the HTTP status and the server's
 * message, but only when the body decodes as an envelope with success false; any other body gives
 * null.
 */
package app.api

import app.api.entities.ApiErrorResponse
import kotlinx.serialization.json.Json
import okhttp3.MediaType.Companion.toMediaType
import java.util.concurrent.CancellationException

class ApiErrorParser constructor(val json: Json) {
    
    val jsonMediaType = "application/json; charset=utf-8".toMediaType()

    fun parseError(statusCode: Int, message: String, responseBody: String): ApiException? {
        // This is a plain text check before any decoding, so a body written as "success": false,
        // with a space after the colon, returns null without being parsed.
        if (!responseBody.contains("\"success\":false")) return null
        
        return try {
            val errorResponse = json.decodeFromString(ApiErrorResponse.serializer(), responseBody)
            if (!errorResponse.success) {
                ApiException(statusCode, errorResponse.message)
            } else null
        } catch (e: CancellationException) {
            throw e
        } catch (e: Throwable) {
            null
        }
    }
}
