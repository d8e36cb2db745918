package app.errors

import android.content.Context
import app.api.ApiException
import java.io.IOException
import ru.vellanix.fnl.atv.R

/**
 * Turns a failure into the ErrorDescriptor an ErrorView shows, with texts from the resources.
 */
class ResourceProvider(val context: Context) {

    /**
     * A server error shows the server's message, a failed connection asks to check the network,
     * anything else is an unknown problem; each can be retried. withDetails adds the subtitle.
     */
    fun map(e: Throwable, withDetails: Boolean): ErrorDescriptor {
        // ApiException is an IOException too, so it is tested first.
        return when (e) {
            is ApiException -> ErrorDescriptor(
                ErrorDescriptor.Kind.Warning,
                context.getString(R.string.error_server_title),
                if (withDetails) e.message else null,
                true,
            )
            is IOException -> ErrorDescriptor(
                ErrorDescriptor.Kind.Error,
                context.getString(R.string.error_connection_title),
                if (withDetails) context.getString(R.string.error_connection_subtitle) else null,
                true,
            )
            else -> ErrorDescriptor(
                ErrorDescriptor.Kind.Warning,
                context.getString(R.string.error_unknown_title),
                if (withDetails) context.getString(R.string.error_unknown_subtitle) else null,
                true,
            )
        }
    }
}
