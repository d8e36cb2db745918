package app.home

import android.content.Context
import app.api.ApiClient
import app.api.entities.Banner
import app.api.entities.Category
import app.api.entities.LeagueDescriptor
import app.emoji.ExternalErrorButtonClickHelper
import app.errors.ResourceProvider
import app.exception.toLeague
import app.feed.TimelineRepository
import app.fragment.FragmentNavigator
import app.lifecycle.ActivityLifecycleTracker
import app.model.League
import app.prefs.SelectionDebouncer
import app.schedule.ScheduleItemMapper
import app.time.TimeProvider
import io.appmetrica.analytics.AppMetrica
import java.util.Calendar
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.map
import ru.vellanix.fnl.atv.R

/**
 * A list the home screen reads from the API: every collector fetches it anew, and a failed fetch
 * ends that collector with the failure.
 */
class ApiSource<T>(private val fetch: suspend () -> T) {
    val data: Flow<T> = flow { emit(fetch()) }
}

/**
 * The carousel's banners.
 */
class BannersStore(client: ApiClient) {

    val cache = ApiSource { client.fetchBanners() }

    val banners: Flow<List<Banner>>
        get() = cache.data
}

/**
 * The categories of all leagues.
 */
class CategoriesStore(client: ApiClient) {

    val cache = ApiSource { client.fetchCategories() }
}

/**
 * The categories of one league (null: of the main league), each with its content.
 */
class LeagueDataSource(private val client: ApiClient) {

    fun categories(leagueId: Long?): Flow<List<Category>> = flow { emit(client.fetchLeagueCategories(leagueId)) }
}

/**
 * The leagues of the API (null until loaded) and the ones the header offers.
 */
class LeaguesRepository(val leagues: Flow<List<LeagueDescriptor>?>) {

    /**
     * The ids of the app's leagues (League.id) that the API lists.
     */
    fun timeline(): Flow<Set<Long?>> = leagues.filterNotNull().map { descriptors ->
        descriptors.mapNotNullTo(LinkedHashSet()) { it.toLeague()?.id?.toLong() }
    }

    suspend fun findLeague(league: League): LeagueDescriptor? =
        leagues.filterNotNull().first().firstOrNull { it.toLeague() == league }
}

/**
 * The first row's games: the timeline for the query's league.
 */
class ItemsRepository(private val timeline: TimelineRepository) {

    val query get() = timeline.request

    val items get() = timeline.pages
}

/**
 * What the first row is built with: the clock, the calendar of the day lines, the card mapper and
 * the row's title.
 */
class RowsBuilder(context: Context, val clock: TimeProvider, val cardMapper: ScheduleItemMapper) {

    val calendar: Calendar = Calendar.getInstance()

    val title: String = context.getString(R.string.home_timeline_title)
}

/**
 * Reports what the user opens.
 */
class Analytics {

    fun onCategoryOpened(category: Category?) {
        AppMetrica.reportEvent("category_opened", mapOf("id" to category?.id, "name" to category?.name))
    }
}

/**
 * Builds the home view model over the app's API client: the first row gets its own timeline, so
 * its league query is not shared with the games screen.
 */
fun createMainViewModel(
    context: Context,
    router: FragmentNavigator,
    resources: ResourceProvider,
    client: ApiClient,
    lifecycleTracker: ActivityLifecycleTracker,
    scope: CoroutineScope,
    leagues: Flow<List<LeagueDescriptor>?>,
    errorButtonClickHelper: ExternalErrorButtonClickHelper,
): MainViewModel {
    val timeProvider = TimeProvider()
    val leagueCategories = LeagueDataSource(client)
    return MainViewModel(
        router,
        resources,
        BannersStore(client),
        RowsBuilder(context, timeProvider, ScheduleItemMapper(context, timeProvider)),
        leagueCategories,
        TimelineRepository(client, timeProvider, lifecycleTracker, scope),
        LeaguesRepository(leagues),
        CategoriesStore(client),
        leagueCategories,
        SelectionDebouncer(),
        errorButtonClickHelper,
        Analytics(),
    )
}
