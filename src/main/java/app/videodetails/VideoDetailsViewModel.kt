/*
 * Drives the video details screen. The init block copies the video id from the saved arguments
 * into the shared videoSource. load() then collects videoSource.videoFlow, turning each Video into
 * a Content state, and it starts from LoadingState and falls back to ErrorState if the flow fails.
 * onPlayClick sends a logged-out user to login and anyone else to the web player with the video's
 * URL. pauseLoading always cancels the play job, but it cancels the load job only when the
 * activity is not changing configurations, so a rotation keeps the collection running.
 */
package app.videodetails

import android.content.Context
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.errors.ResourceProvider
import app.feed.AuthManager
import app.feed.VideoSource
import app.fragment.FragmentNavigator
import app.fragment.FragmentType
import app.emoji.ImagePreloader
import app.state.LoadedState
import app.webplayer.WebPlayerParameters
import dagger.hilt.android.lifecycle.HiltViewModel
import dagger.hilt.android.qualifiers.ApplicationContext
import kotlinx.coroutines.Job
import kotlinx.coroutines.TimeoutCancellationException
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.launch
import ru.vellanix.fnl.atv.R
import app.api.entities.Video
import java.text.SimpleDateFormat
import java.util.Locale
import java.util.concurrent.CancellationException
import java.util.concurrent.TimeUnit
import javax.inject.Inject

@HiltViewModel
class VideoDetailsViewModel @Inject constructor(
    @ApplicationContext private val context: Context,
    savedStateHandle: SavedStateHandle,
    private val videoSource: VideoSource,
    private val userProvider: AuthManager,
    private val router: FragmentNavigator,
    private val resourceProvider: ResourceProvider,
    private val imagePreloader: ImagePreloader,
) : ViewModel() {
    /**
     * Set only after a preload finishes without throwing, so a failed preload is tried again on
     * the next emission.
     */
    private var dataReceived = false
    /**
     * Coroutine collecting videoFlow; load() starts a new one only when this is null or no longer
     * active.
     */
    private var loadJob: Job? = null
    private var playClickJob: Job? = null
    private val _uiState = MutableStateFlow<UiState>(LoadingState)
    val uiStateFlow: StateFlow<UiState> = _uiState
    /**
     * SimpleDateFormat is not thread-safe; here it is used only inside onDataReceived.
     */
    private val dateFormat = SimpleDateFormat("dd.MM.yyyy", Locale.getDefault())

    init {
        // A missing "params" argument makes the !! throw NullPointerException during construction.
        val videoParams: VideoParameters =
            savedStateHandle["params"]!!

        // videoSource keeps a single video id. A second view model created while it is still set
        // fails here with IllegalArgumentException.
        require(videoSource.videoId == null) { "You must call initWithVideoId() only once" }
        videoSource.videoId = videoParams.id
    }

    // Starts loading unless data is already shown or a load is still running.
    fun load() {
        // Content is a LoadedState, so load() does nothing once data is shown; LoadingState and
        // ErrorState allow a new load.
        if (_uiState.value !is LoadedState) {
            val job = loadJob
            // Repeated onResume calls while a collection is active do not start a second one.
            if (job == null || !job.isActive) {
                _uiState.value = LoadingState
                loadJob = viewModelScope.launch {
                    try {
                        // Suspends for as long as videoFlow keeps emitting, so loadJob stays
                        // active until cancelled or failed.
                        observeVideo()
                    } catch (e: CancellationException) {
                        // cancellation ends loading without an error state
                    } catch (e: Throwable) {
                        _uiState.value = ErrorState(resourceProvider.map(e, true))
                    }
                }
            }
        }
    }

    fun pauseLoading(changingConfigurations: Boolean) {
        playClickJob?.cancel()
        playClickJob = null
        // On rotation loadJob keeps running; the new fragment's onResume then calls load(), which
        // finds the job active and returns.
        if (!changingConfigurations) {
            loadJob?.cancel()
            loadJob = null
        }
    }

    fun onPlayClick() {
        // Each click replaces playClickJob, so pauseLoading cancels only the latest click's job.
        playClickJob = viewModelScope.launch {
            try {
                // Reads the current login state once instead of observing it.
                if (!userProvider.isLoggedIn.first()) {
                    router.navigateToLogin()
                    return@launch
                }
                videoSource.videoId ?: throw IllegalArgumentException("You must call initWithVideoId() before")
                // Uses the first emitted video; a null videoUrl makes the !! throw, the catch-all
                // swallows it, and the click does nothing.
                val videoUrl = videoSource.videoFlow.map { it.videoUrl }.first()
                router.navigate(FragmentType.WEB_PLAYER, WebPlayerParameters(videoUrl!!), false)
            } catch (e: TimeoutCancellationException) {
                // a timeout is ignored like any other failure
            } catch (e: CancellationException) {
                // Rethrown so that a cancel from pauseLoading still ends the coroutine;
                // TimeoutCancellationException is a subclass, so its catch must stay before this
                // one.
                throw e
            } catch (e: Throwable) {
                // failures are ignored
            }
        }
    }

    private suspend fun observeVideo() {
        videoSource.videoId ?: throw IllegalArgumentException("You must call initWithVideoId() before")
        // collectLatest cancels an unfinished onDataReceived when a newer Video arrives, so the
        // older video's Content is never published.
        videoSource.videoFlow.collectLatest(::onDataReceived)
    }

    private suspend fun onDataReceived(video: Video) {
        val episode = video.episode?.let {
            // Episode 3, for example, is passed to the pattern resource as the string "3".
            context.getString(R.string.episode_pattern, it.toString())
        }
        // unixtime is in seconds: 86400 becomes 86400000 ms and formats as 02.01.1970 in UTC.
        val date = video.unixtime?.let { dateFormat.format(TimeUnit.SECONDS.toMillis(it)) }
        // Null and empty URLs both count as no video.
        val hasVideo = !video.videoUrl.isNullOrEmpty()
        // True when either the thumbnail URL or the logo URL is non-empty.
        val hasImages = !video.thumbnailUrl.isNullOrEmpty() || !video.logoUrl.isNullOrEmpty()
        val videoUiData = VideoUiData(
            name = video.name,
            description = video.description,
            episode = episode,
            date = date,
            backgroundUrl = video.thumbnailUrl,
            logoUrl = video.logoUrl,
            hasVideo = hasVideo,
            hasImages = hasImages
        )
        try {
            if (!dataReceived) {
                // Runs only before the first Content, so the later emissions publish without
                // waiting.
                imagePreloader.preloadImages(video.thumbnailUrl, video.logoUrl)
                dataReceived = true
            }
        } catch (e: TimeoutCancellationException) {
            // a timeout is ignored like any other failure
        } catch (e: CancellationException) {
            throw e
        } catch (e: Throwable) {
            // image preloading failures do not block the content
        }

        // Published even when preloading failed or timed out.
        _uiState.value = Content(videoUiData)
    }
}
