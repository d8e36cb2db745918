/*
 * Checks how ResourceProvider.map turns exceptions into ErrorDescriptors made from string
 * resources. An ApiException gives a Warning with the server title and its own message. An
 * IOException gives an Error that asks to check the connection. Any other exception gets the
 * unknown title, and with withDetails false its subtitle is null.
 */
package app.errors

import app.api.ApiException
import app.errors.ErrorDescriptor
import java.io.IOException
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import ru.vellanix.fnl.atv.R

@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class ResourceProviderTest {

    private val context = RuntimeEnvironment.getApplication()
    private val mapper = ResourceProvider(context)

    @Test
    fun serverErrorShowsItsMessageAndConnectionFailureAsksToCheckTheNetwork() {
        // Both calls pass withDetails = true, so each expected descriptor carries a subtitle.
        val server = mapper.map(ApiException(500, "Service unavailable"), withDetails = true)
        val connection = mapper.map(IOException("timeout"), withDetails = true)

        assertEquals(
            ErrorDescriptor(ErrorDescriptor.Kind.Warning, context.getString(R.string.error_server_title), "Service unavailable", true),
            server,
        )
        assertEquals(
            ErrorDescriptor(
                ErrorDescriptor.Kind.Error,
                context.getString(R.string.error_connection_title),
                context.getString(R.string.error_connection_subtitle),
                true,
            ),
            connection,
        )
    }

    @Test
    fun withoutDetailsThereIsNoSubtitle() {
        val descriptor = mapper.map(IllegalStateException("bug"), withDetails = false)

        assertEquals(context.getString(R.string.error_unknown_title), descriptor.title)
        assertNull(descriptor.subtitle)
    }
}
