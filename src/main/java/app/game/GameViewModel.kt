/*
 * Builds the screen state for one match. The init block gives the game source the id from the
 * saved navigation parameters, load starts a job that collects match data, and cancel ends it.
 * Collection combines the game flow with the league list and turns each pair into display strings,
 * logos, a live minute and a button list. That result is published to combinedState as Content
 * after an image preload that runs until it first succeeds. Only the newest pair is worked on,
 * since collectLatest cancels work on an older one.
 */
package app.game

import android.os.Parcelable
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.api.entities.MatchStatus
import app.common.MatchCalendars
import app.emoji.ImagePreloader
import app.exception.toLeague
import app.feed.AuthManager
import app.feed.TournamentsProvider
import app.feed.GameSource
import app.fragment.FragmentNavigator
import app.errors.ResourceProvider
import app.seasons.findSeason
import app.text.sharedStringBuilder
import app.util.startOfDay as truncateToDay
import java.util.Calendar
import java.util.concurrent.CancellationException
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.Job
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.TimeoutCancellationException
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.combine

class GameViewModel(
    savedStateHandle: SavedStateHandle,
    internal val gameSource: GameSource,
    private val tournamentsProvider: TournamentsProvider,
    internal val authManager: AuthManager,
    internal val router: FragmentNavigator,
    internal val resourceProvider: ResourceProvider,
    private val imagePreloader: ImagePreloader,
    private val dateFormatter: MatchCalendars,
) : ViewModel() {

    /**
     * Set only after a preload returns without throwing, so each new emission retries the preload
     * until one succeeds.
     */
    private var dataSent = false
    private var collectJob: Job? = null
    private var stateJob: Job? = null
    /**
     * Starts as LoadingState; uiState is this same flow object, so observers of uiState see every
     * write made here.
     */
    val combinedState = MutableStateFlow<GameState>(LoadingState)
    val uiState: MutableStateFlow<GameState> = combinedState

    /**
     * The action of the last clicked button; a new click or cancel ends it.
     */
    var buttonJob: Job? = null

    init {
        val navParams = savedStateHandle.get<Parcelable>("params")!! as GameParameters
        when {
            // An id may be set only once; a source that already holds one makes construction
            // throw.
            gameSource.gameId == null -> gameSource.also {
                it.gameId = navParams.id
            }
            else -> throw IllegalArgumentException("You must call initWithGameId() only once")
        }

    }

    /**
     * Starts collecting the match unless a collection still runs. Content already shown stays
     * while the collection starts again, so a match shown again keeps updating.
     */
    fun load() {
        val job = collectJob
        // A finished or cancelled job counts as absent, so load after cancel starts anew, while
        // repeated calls during a running collection do nothing.
        if (job == null || !job.isActive) {
            if (combinedState.value !is Content) {
                combinedState.value = LoadingState
            }
            collectJob = viewModelScope.launch {
                with(ErrorForwardingCoroutine(this@GameViewModel)) { invoke() }
            }
        }
    }

    /**
     * Ends the button action, and the collection too unless the screen is only being recreated.
     */
    fun cancel(changingConfigurations: Boolean) {
        buttonJob?.cancel()
        buttonJob = null
        if (!changingConfigurations) {
            collectJob?.cancel()
            collectJob = null
        }
    }

    /**
     * Opens the web player with the match's URL for that button, or login when signed out.
     */
    suspend fun handleButtonClick(type: GameButtonType) = coroutineScope {
        with(WebPlayerLauncher(this@GameViewModel, type)) { invoke() }
    }

    suspend fun collectData() {
        when {
            gameSource.gameId == null -> throw IllegalArgumentException("You must call initWithGameId() before")
        }

        val leaguesFlow = tournamentsProvider.repository.leagues
        val source = gameSource.game
        // combine emits nothing until both the game and the league flows have emitted once, then
        // emits again whenever either changes.
        val combined: Flow<CombinedData> = combine(source, leaguesFlow, ::CombinedData)

        combined.collectLatest(::onDataReceived)
    }

    private suspend fun onDataReceived(data: CombinedData) {

        val game = data.game

        // lookup league, season and tour
        val leagueId = game.league
        val league = when {
            // With no league id, or an id missing from the list, league, season and tour all stay
            // null.
            leagueId != null -> data.leagueDescriptors.firstOrNull { it.id == leagueId }
            else -> null
        }

        val leagueModel = league?.toLeague()

        val seasonId = game.season

        val seasonEntry = when {
            league != null && seasonId != null -> findSeason(seasonId, league)
            else -> null
        }

        val season = seasonEntry?.name

        val tour = game.tour

        val tourEntry = when {
            // The tour is searched only inside the season found above, so an unknown season hides
            // the tour name even when the game has a tour id.
            tour != null && seasonEntry != null -> seasonEntry.tours.firstOrNull { it.id == tour }
            else -> null
        }

        val tourName = tourEntry?.name

        // format date and time of the game
        val cal = dateFormatter.calendar

        val unix = game.unixtime
        val dateFormatted = when {
            unix == null -> null
            else -> {
                // Fields 5, 2 and 1 are Calendar's DAY_OF_MONTH, MONTH and YEAR; MONTH is
                // zero-based, so it indexes monthNames directly and the text reads "day monthName
                // year".
                cal.timeInMillis = TimeUnit.SECONDS.toMillis(unix)
                val months = dateFormatter.monthNames
                "${cal[5]} ${months[cal[2]]} ${cal[1]}"
            }
        }

        // the time is only shown when truncateToDay changes the start time
        val good = when {
            unix != null -> {
                val millis = TimeUnit.SECONDS.toMillis(unix)
                val mskCalendar = dateFormatter.mskCalendar
                // A start lying exactly on a day boundary in mskCalendar compares equal and hides
                // the time; with no unixtime this is true, yet the time below still stays null.
                truncateToDay(millis, mskCalendar).toString() != millis.toString()
            }
            else -> true
        }

        val timeFormatted = when {
            good && unix != null -> {
                cal.timeInMillis = TimeUnit.SECONDS.toMillis(unix)
                val h = cal.get(Calendar.HOUR_OF_DAY)
                val m = cal.get(Calendar.MINUTE)
                // HH:mm, written into one shared builder
                val builder = sharedStringBuilder
                // The builder is shared, so it is cleared first and its text is copied out by
                // toString at the end.
                builder.setLength(0)
                // Pads both parts to two digits: hour 9 and minute 5 give "09:05", hour 14 and
                // minute 30 give "14:30".
                if (h < 10) {
                    builder.append('0')
                }
                builder.append(h)
                builder.append(':')
                if (m < 10) {
                    builder.append('0')
                }
                builder.append(m).toString()
            }
            else -> null
        }

        val homeLogo = game.homeTeam.logoUrl
        val awayLogo = game.awayTeam.logoUrl

        val status = game.status

        val currentMinute = when (status == MatchStatus.LIVE) {
            true -> game.durationMinutes
            else -> null
        }

        val hasVideo = game.hasVideo
        val hasPreview = game.hasPreview
        val hasReview = game.hasReview

        // PLAY comes first when there is video, then ANNOUNCEMENT for an upcoming match with a
        // preview, or REVIEW for any other status with a review. An upcoming match with video and
        // a review but no preview gets only PLAY; a finished match with only a preview gets an
        // empty list.
        val buttons = when (hasVideo || hasReview || hasPreview) {
            true -> buildList<GameButtonType>(10) {
                if (hasVideo) {
                    add(GameButtonType.PLAY)
                }
                when (game.status) {
                    MatchStatus.UPCOMING -> if (hasPreview) {
                        add(GameButtonType.ANNOUNCEMENT)
                    }
                    else -> if (hasReview) {
                        add(GameButtonType.REVIEW)
                    }
                }
            }
            else -> emptyList()
        }

        val uiData = GameUiData(leagueModel, season, tourName, dateFormatted, timeFormatted, game.arena, status, game.score,
            homeLogo, game.homeTeam.name, awayLogo, game.awayTeam.name, currentMinute, game.backgroundUrl, buttons)

        if (!dataSent) {
            // Content is set only after the preload returns or fails, so the first Content waits
            // for the images.
            try {
                imagePreloader.loadTriple(uiData.backgroundUrl, uiData.teamALogoUrl, uiData.teamBLogoUrl)
                dataSent = true
            } catch (e: TimeoutCancellationException) {
                // a timeout counts as a failed load; the data is shown anyway
            } catch (e: CancellationException) {
                // TimeoutCancellationException is a subclass of CancellationException, so it is
                // caught first and swallowed; any other cancellation, such as collectLatest
                // replacing this call, is rethrown so the coroutine really stops.
                throw e
            } catch (e: Throwable) {
                // a failed load does not keep the data from being shown
            }
        }
        combinedState.value = when {
            else -> Content(uiData)
        }
    }
}
