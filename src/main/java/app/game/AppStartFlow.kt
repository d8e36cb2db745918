/*
 * Copies each user profile into the root view model's UI state and, once the view model is ready,
 * clears the stored first-app-start flag; two helpers map game and team flows.
 */
package app.game

import app.api.entities.Game
import app.api.entities.Team
import app.api.entities.UserProfile
import app.firststart.FirstAppStartAction
import app.root.RootViewModel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.withContext

internal suspend fun RootViewModel.collectUserProfiles(profiles: Flow<UserProfile>) {
    var isFirstEmission = true
    profiles.collect { profile ->
        updateUiState(uiState.copy(profile = profile))
        // Only the first emission waits for readiness and handles the first app start
        if (!isFirstEmission) return@collect
        isFirstEmission = false
        // Waits for isReady to emit true; collect handles one emission at a time, so later
        // profiles update the UI only after this finishes.
        isReady.filter { it }.first()
        val holder = prefsHolder
        // Cache first; otherwise read the preference on the IO dispatcher, defaulting to true when
        // unset, and cache the value.
        val firstAppStart = holder.firstAppStartCache.get() ?: withContext(Dispatchers.IO) {
            holder.preferences.getBoolean("IS_FIRST_APP_START", true).also { holder.firstAppStartCache.set(it) }
        }
        if (firstAppStart) {
            holder.firstAppStartCache.set(false)
            holder.preferences.edit().putBoolean("IS_FIRST_APP_START", false).apply()
        }
    }
}

internal fun webPlayerUrl(delegate: Flow<Game>, button: GameButtonType): Flow<String?> =
    delegate.map { game ->
        when (button) {
            GameButtonType.PLAY -> game.videoUrl
            GameButtonType.ANNOUNCEMENT -> game.previewUrl
            GameButtonType.REVIEW -> game.reviewUrl
        }
    }

/**
 * Null when no team in the current list has this id, for example when the list is empty.
 */
internal fun teamById(teams: Flow<List<Team>>, teamId: Long?): Flow<Team?> =
    teams.map { list -> list.firstOrNull { it.id == teamId } }
