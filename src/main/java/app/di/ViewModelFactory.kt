/*
 * Creates every view model of the activity and its fragments on demand.
 * AbstractSavedStateViewModelFactory calls create with the requested class and a fresh
 * SavedStateHandle. create reaches the app-wide SingletonComponent through the activity component,
 * picks the matching constructor, wires its dependencies from that component and casts the result
 * back to the requested type. The companion's of builds one factory per fragment from that
 * fragment's arguments and its RootActivity's component.
 */
package app.di

import android.os.Bundle
import androidx.fragment.app.Fragment
import androidx.lifecycle.AbstractSavedStateViewModelFactory
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.savedstate.SavedStateRegistryOwner
import app.common.MatchCalendars
import app.feed.VideoSource
import app.feed.GameSource
import app.fragment.FragmentNavigator
import app.game.GameViewModel
import app.games.GamesFiltersViewModel
import app.home.MainViewModel
import app.home.createMainViewModel
import app.time.TimeProvider
import app.fragment2.ProfileViewModel
import app.leagueselector.LeagueSelectorViewModel
import app.seasonselector.SeasonSelectorViewModel
import app.login.LoginViewModel
import app.root.RootViewModel
import app.simpledialog.SimpleDialogViewModel
import app.videodetails.VideoDetailsViewModel
import app.webplayer.WebPlayerViewModel
import ru.vellanix.fnl.atv.screens.root.RootActivity
import teamselector.TeamSelectorViewModel

/**
 * Builds the view models of the activity and its fragments from the components, each with its
 * own SavedStateHandle (the fragment's arguments, so "params", are in it).
 */
class ViewModelFactory(
    owner: SavedStateRegistryOwner,
    defaultArgs: Bundle?,
    private val activityComponent: ActivityComponentImpl,
) : AbstractSavedStateViewModelFactory(owner, defaultArgs) {

    /**
     * Called once for each key the ViewModelProvider has no instance for yet. The when compares
     * Class objects by equality, so a subclass of a listed model, or any class not listed, ends in
     * IllegalArgumentException.
     */
    override fun <T : ViewModel> create(key: String, modelClass: Class<T>, handle: SavedStateHandle): T {
        val singleton = activityComponent.singletonComponent
        // The router is fetched and cast on every call, even for models that do not take it. The
        // cast throws ClassCastException if the provider yields another type.
        val router = singleton.routerProvider.get() as FragmentNavigator
        val viewModel: ViewModel = when (modelClass) {
            RootViewModel::class.java -> RootViewModel(
                router,
                singleton.prefsHolder,
                singleton.resourceProvider,
                singleton.externalErrorButtonClickHelper,
            ) {
                // the league list, which every screen names leagues, seasons and tours from
                singleton.apiClient.api.fetchTournaments()
            }
            // Both selector models take the same four arguments; handle carries the fragment's
            // arguments they read from.
            LeagueSelectorViewModel::class.java ->
                LeagueSelectorViewModel(handle, singleton.resourceProvider, router, singleton.tournamentsProvider)
            SeasonSelectorViewModel::class.java ->
                SeasonSelectorViewModel(handle, singleton.resourceProvider, router, singleton.tournamentsProvider)
            ProfileViewModel::class.java ->
                ProfileViewModel(singleton.authManager, router, singleton.imagePreloader, singleton.resourceProvider)
            SimpleDialogViewModel::class.java -> SimpleDialogViewModel(handle, router)
            WebPlayerViewModel::class.java -> WebPlayerViewModel(handle, singleton.resourceProvider)
            LoginViewModel::class.java -> LoginViewModel(handle, singleton.authManager, router, singleton.resourceProvider)
            TeamSelectorViewModel::class.java -> TeamSelectorViewModel(
                handle,
                singleton.resourceProvider,
                router,
                singleton.teamsProvider,
                singleton.resourceProvider,
            )
            // Built through createMainViewModel rather than a constructor. It gets the app-wide
            // coroutineScope and the leagues list of the tournaments repository, so it shares
            // those with the other screens.
            MainViewModel::class.java -> createMainViewModel(
                singleton.context,
                router,
                singleton.resourceProvider,
                singleton.apiClient,
                singleton.activityLifecycleTracker,
                singleton.coroutineScope,
                singleton.tournamentsProvider.repository.leagues,
                singleton.externalErrorButtonClickHelper,
            )
            // Each GamesFiltersViewModel gets its own MatchCalendars, which reads the month names
            // from resources when it is built.
            GamesFiltersViewModel::class.java -> GamesFiltersViewModel(
                router,
                singleton.resourceProvider,
                singleton.tournamentsProvider,
                MatchCalendars(singleton.context),
                singleton.timelineRepository,
                singleton.matchPager,
                singleton.teamsProvider,
                singleton.scheduleItemMapper,
                singleton.externalErrorButtonClickHelper,
            )
            // each match and video screen follows its own id, so each gets its own source
            GameViewModel::class.java -> GameViewModel(
                handle,
                GameSource(
                    singleton.apiClient,
                    TimeProvider(),
                    singleton.authManager,
                    singleton.activityLifecycleTracker,
                    singleton.coroutineScope,
                ),
                singleton.tournamentsProvider,
                singleton.authManager,
                router,
                singleton.resourceProvider,
                singleton.imagePreloader,
                MatchCalendars(singleton.context),
            )
            // Like GameViewModel, each video screen gets a new VideoSource, while the client, the
            // sign-in state, the lifecycle tracker and the scope are shared.
            VideoDetailsViewModel::class.java -> VideoDetailsViewModel(
                singleton.context,
                handle,
                VideoSource(
                    singleton.apiClient,
                    singleton.authManager,
                    singleton.activityLifecycleTracker,
                    singleton.coroutineScope,
                ),
                singleton.authManager,
                router,
                singleton.resourceProvider,
                singleton.imagePreloader,
            )
            else -> throw IllegalArgumentException("No view model factory for " + modelClass.name)
        }
        // Class.cast checks the instance at runtime. Every branch builds exactly the class it
        // matched, so the check passes.
        return modelClass.cast(viewModel)!!
    }

    /**
     * of passes fragment.arguments as defaultArgs, so each SavedStateHandle starts with the
     * fragment's arguments. requireActivity throws while the fragment is detached.
     */
    companion object {

        /**
         * The factory a fragment's by viewModels() uses; the fragment must be shown by RootActivity.
         */
        @JvmStatic
        fun of(fragment: Fragment): ViewModelFactory =
            ViewModelFactory(fragment, fragment.arguments, (fragment.requireActivity() as RootActivity).activityComponent())
    }
}
