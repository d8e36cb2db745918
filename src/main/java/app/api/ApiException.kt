package app.api

import java.io.IOException

/**
 * An error answer of the backend: the HTTP status [code] and the backend's [message]. An
 * IOException, so OkHttp hands it to the caller of the request.
 */
class ApiException(val code: Int, override val message: String) : IOException(message)
