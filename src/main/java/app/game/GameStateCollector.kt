/*
 * Renders each GameState from the flow into the game fragment's binding. collectLatest passes
 * every new state to the block, which first stores it in the fragment's state field and then shows
 * one of three layouts: the full game card for Content, the error view for ErrorState, or the
 * loading view for LoadingState. The fragment also carries state across emissions: pendingText
 * remembers which logo is on screen, and lastFocusedViewId, recorded by FocusChangeListener while
 * content shows, decides where focus lands when content appears again. Button views receive their
 * GameButtonType as a tag, which ButtonClickListener reads on click.
 */
package app.game

import android.view.View
import android.widget.Button
import ru.vellanix.fnl.atv.R
import app.api.entities.MatchStatus
import app.binding.GameBinding
import app.focus.FocusHelper
import app.model.League
import coil.dispose
import coil.load
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.collectLatest

/**
 * Both the flow and the fragment are shared: this class writes the fragment's state and
 * pendingText fields and reads its binding, texts, colours and lastFocusedViewId.
 */
class GameStateCollector(
    private val stateFlow: MutableStateFlow<GameState>,
    private val gameFragment: GameFragment
) {
    /**
     * Suspends for as long as the collecting coroutine lives, because a state flow never
     * completes; cancelling that coroutine is the only way to end it.
     */
    suspend fun collectStates() {
        stateFlow.collectLatest { state ->
            when (state) {
                is Content -> {
                    // Taken before the next line overwrites the field, so it tells whether the
                    // previous state was already Content; the focus step at the end runs only when
                    // it was not.
                    val isContentVisible: Boolean = gameFragment.state is Content
                    gameFragment.state = state
                    val binding: GameBinding = gameFragment.binding
                    val data: GameUiData = state.data
                    binding.loadingView.visibility = View.GONE
                    binding.errorView.visibility = View.GONE
                    // Clearing the descriptor leaves no error from an earlier ErrorState attached
                    // to the hidden view.
                    binding.errorView.setErrorDescriptor(errorDescriptor = null)
                    val league: League? = data.league
                    if (league != null) {
                        binding.leagueView.visibility = View.VISIBLE
                        // The league icon is set as the start drawable; the when expression must
                        // cover each League value, so a new value needs an icon here before this
                        // compiles.
                        binding.leagueView.setCompoundDrawablesRelativeWithIntrinsicBounds(
                            when (league) {
                                League.PARI -> R.drawable.icon_pari
                                League.LEON_A -> R.drawable.icon_leon_a
                                League.LEON_B -> R.drawable.icon_leon_b
                            }, 0, 0, 0
                        )
                        val leagueText: String? = data.seasonName
                        val tourNameText: String? = data.tourName
                        // Season and tour join with a bar when both exist: season "Spring" and
                        // tour "Final" give "Spring | Final"; either alone is shown by itself, and
                        // with neither the text is null.
                        binding.leagueView.text =
                            leagueText?.let { season ->
                                tourNameText?.let {
                                    "$season | $it"
                                } ?: season
                            } ?: tourNameText
                    } else {
                        // INVISIBLE keeps the view's space so the layout does not shift, and all
                        // four drawables are cleared so the previous league's icon is not left
                        // behind.
                        binding.leagueView.visibility = View.INVISIBLE
                        binding.leagueView.setCompoundDrawablesWithIntrinsicBounds(
                            null,
                            null,
                            null,
                            null
                        )
                    }
                    binding.dateView.visibility = View.VISIBLE
                    // The time falls back to a placeholder but the date does not: date "Sat" with
                    // no time gives "Sat, ---:---", while a null date leaves the text null
                    // whatever the time.
                    val dateString: String? = data.date?.plus(", ")?.plus(data.time ?: "---:---")
                    binding.dateView.text = dateString
                    binding.arenaView.visibility = View.VISIBLE
                    binding.arenaView.text = data.arena
                    binding.teamALogo.visibility = View.VISIBLE
                    val teamALogoUrl: String? = data.teamALogoUrl
                    gameFragment.setTeamALogoUrl(url = teamALogoUrl)
                    binding.teamAName.visibility = View.VISIBLE
                    binding.teamAName.text = data.teamAName
                    binding.teamBLogo.visibility = View.VISIBLE
                    val teamBLogoUrl: String? = data.teamBLogoUrl
                    gameFragment.setTeamBLogoUrl(url = teamBLogoUrl)
                    binding.teamBName.visibility = View.VISIBLE
                    binding.teamBName.text = data.teamBName
                    binding.versusView.visibility = View.VISIBLE
                    // Upcoming and cancelled games show the versus text instead of a score.
                    // Otherwise an empty score counts as missing, and a score the fragment's
                    // timePattern matches gets spaces around each colon, so "2:1" would read "2 :
                    // 1" if the pattern accepts it.
                    val scoreText: String? =
                        if (data.gameStatus == MatchStatus.UPCOMING || data.gameStatus == MatchStatus.CANCELLED) {
                            gameFragment.versusText
                        } else {
                            data.score?.ifEmpty { null }?.let { score ->
                                if (gameFragment.timePattern.matches(score)) {
                                    score.replace(":", " : ")
                                } else {
                                    score
                                }
                            }
                        }
                    binding.versusView.text = scoreText
                    // A null minute hides the view; minute 67 is shown as "67" followed by the
                    // fragment's minute suffix.
                    if (data.currentMinute == null) {
                        binding.minuteView.visibility = View.INVISIBLE
                    } else {
                        binding.minuteView.visibility = View.VISIBLE
                        binding.minuteView.text = data.currentMinute.toString() + gameFragment.currentMinuteSuffix
                    }
                    // Only live and finished games get a status badge, each with its own text,
                    // tint and text colour.
                    when (data.gameStatus) {
                        MatchStatus.LIVE -> {
                            binding.statusView.visibility = View.VISIBLE
                            binding.statusView.text = gameFragment.onAirStatusText
                            binding.statusView.backgroundTintList = gameFragment.onAirStatusTint
                            binding.statusView.setTextColor(gameFragment.onAirStatusTextColor)
                        }

                        MatchStatus.FINISHED -> {
                            binding.statusView.visibility = View.VISIBLE
                            binding.statusView.text = gameFragment.finishedStatusText
                            binding.statusView.backgroundTintList = gameFragment.finishedStatusTint
                            binding.statusView.setTextColor(gameFragment.finishedStatusTextColor)
                        }

                        else -> binding.statusView.visibility = View.INVISIBLE
                    }

                    val backgroundUrl: String? = data.backgroundUrl
                    // The logo is keyed by the background URL, or by the league when there is none
                    val firstNonEmptyUrl: String? =
                        backgroundUrl?.ifEmpty { null } ?: league?.name
                    // pendingText holds the key of the logo already set, so the same key again
                    // only refreshes visibility and the image is not reloaded; for example an
                    // empty background URL with league PARI yields the key "PARI" each time.
                    if (firstNonEmptyUrl == gameFragment.pendingText) {
                        binding.logoView.visibility =
                            if (firstNonEmptyUrl != null) View.VISIBLE else View.INVISIBLE
                    } else {
                        gameFragment.pendingText = firstNonEmptyUrl
                        // Without a background URL the league's own drawable fills the logo with
                        // the guideline at 0.5; dispose cancels any Coil request still loading
                        // into the view, so a late network image cannot replace the local
                        // drawable.
                        if (backgroundUrl.isNullOrEmpty()) {
                            binding.logoGuideline.setGuidelinePercent(0.5f)
                            binding.logoView.dispose()
                            if (league != null) {
                                binding.logoView.setImageResource(
                                    when (league) {
                                        League.PARI -> R.drawable.background_pari
                                        League.LEON_A -> R.drawable.background_leon_a
                                        League.LEON_B -> R.drawable.background_leon_b
                                    }
                                )
                                binding.logoView.visibility = View.VISIBLE
                            } else {
                                // With neither a URL nor a league the image is cleared and the
                                // view hidden, and the key stored above is null.
                                binding.logoView.setImageDrawable(null)
                                binding.logoView.visibility = View.INVISIBLE
                            }
                        } else {
                            binding.logoView.visibility = View.VISIBLE
                            binding.logoView.load(backgroundUrl)
                            binding.logoGuideline.setGuidelinePercent(0.3f)
                        }
                    }
                    // Without button views nothing here runs. Buttons are filled in the order
                    // data.buttons lists them, one view each, and the loop stops once the last
                    // view is used, so extra types are dropped; with three views and one type,
                    // index ends at 1 and views 1 and 2 are hidden.
                    gameFragment.focusButtons?.let { buttons ->
                        val lastIndex: Int = buttons.size - 1
                        var index = 0
                        for (button in data.buttons) {
                            val buttonView: Button = buttons[index]
                            buttonView.text =
                                when (button) {
                                    GameButtonType.PLAY -> {
                                        buttonView.setCompoundDrawablesRelativeWithIntrinsicBounds(
                                            R.drawable.icon_video_online,
                                            0,
                                            0,
                                            0
                                        )
                                        gameFragment.playButtonText
                                    }

                                    GameButtonType.REVIEW -> {
                                        buttonView.setCompoundDrawablesRelativeWithIntrinsicBounds(
                                            R.drawable.icon_event,
                                            0,
                                            0,
                                            0
                                        )
                                        gameFragment.reviewButtonText
                                    }

                                    GameButtonType.ANNOUNCEMENT -> {
                                        buttonView.setCompoundDrawablesRelativeWithIntrinsicBounds(
                                            R.drawable.icon_team,
                                            0,
                                            0,
                                            0
                                        )
                                        gameFragment.announcementButtonText
                                    }
                                }
                            // The type is stored on the view so ButtonClickListener can read it on
                            // click.
                            buttonView.tag = button
                            buttonView.visibility = View.VISIBLE
                            val buttonIndex: Int = index
                            index = buttonIndex + 1
                            // Breaking here keeps index within the views: after filling the last
                            // one index is lastIndex + 1, which also skips the hiding step below.
                            if (buttonIndex >= lastIndex) break
                        }
                        // Hide the buttons this game does not use
                        if (index <= lastIndex) {
                            for (i in index..lastIndex) {
                                buttons[i].visibility = View.GONE
                            }
                        }
                    }

                    // Focus is set only when the screen was not already showing content. It goes
                    // to the remembered view if that view takes it (a hidden one does not), and
                    // otherwise to the default view.
                    if (!isContentVisible) {
                        // An id of 0 means no view was remembered, so focus goes straight to the
                        // first button.
                        if (gameFragment.lastFocusedViewId != 0) {
                            val view: View? =
                                FocusHelper.findViewWithId(binding.root, gameFragment.lastFocusedViewId)
                            if (view == null || !view.requestFocus()) binding.firstButton.requestFocus()
                        } else {
                            binding.firstButton.requestFocus()
                        }
                    }
                }

                is ErrorState -> {
                    // Storing the error state makes the next Content treat the screen as newly
                    // shown and run its focus step again.
                    gameFragment.state = state
                    val binding: GameBinding = gameFragment.binding
                    binding.loadingView.visibility = View.GONE
                    binding.errorView.visibility = View.VISIBLE
                    binding.errorView.setErrorDescriptor(errorDescriptor = state.errorDescriptor)
                    // The error view takes focus; the content views below are hidden but keep
                    // their space, as INVISIBLE does not remove them from the layout.
                    binding.errorView.requestFocus()
                    binding.leagueView.visibility = View.INVISIBLE
                    binding.dateView.visibility = View.INVISIBLE
                    binding.arenaView.visibility = View.INVISIBLE
                    binding.teamALogo.visibility = View.INVISIBLE
                    binding.versusView.visibility = View.INVISIBLE
                    binding.statusView.visibility = View.INVISIBLE
                    binding.minuteView.visibility = View.INVISIBLE
                    binding.teamBLogo.visibility = View.INVISIBLE
                    binding.teamAName.visibility = View.INVISIBLE
                    binding.teamBName.visibility = View.INVISIBLE
                    binding.firstButton.visibility = View.INVISIBLE
                    binding.secondButton.visibility = View.INVISIBLE
                    binding.logoView.visibility = View.INVISIBLE
                }

                LoadingState -> {
                    // Loading mirrors the error layout with the loading view in place of the error
                    // view and its descriptor cleared; no view requests focus here.
                    gameFragment.state = LoadingState
                    val binding: GameBinding = gameFragment.binding
                    binding.loadingView.visibility = View.VISIBLE
                    binding.errorView.visibility = View.GONE
                    binding.errorView.setErrorDescriptor(errorDescriptor = null)
                    binding.leagueView.visibility = View.INVISIBLE
                    binding.dateView.visibility = View.INVISIBLE
                    binding.arenaView.visibility = View.INVISIBLE
                    binding.teamALogo.visibility = View.INVISIBLE
                    binding.versusView.visibility = View.INVISIBLE
                    binding.statusView.visibility = View.INVISIBLE
                    binding.minuteView.visibility = View.INVISIBLE
                    binding.teamBLogo.visibility = View.INVISIBLE
                    binding.teamAName.visibility = View.INVISIBLE
                    binding.teamBName.visibility = View.INVISIBLE
                    binding.firstButton.visibility = View.INVISIBLE
                    binding.secondButton.visibility = View.INVISIBLE
                    binding.logoView.visibility = View.INVISIBLE
                }
            }
        }
    }
}
