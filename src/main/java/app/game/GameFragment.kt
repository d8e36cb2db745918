/*
 * Drives the game screen. The view is inflated into a binding, and the texts and status colors are
 * read once per view. While the view lives, the view model's combined state is handed, together
 * with the fragment, to GameStateCollector. Loading starts on every onStart and is cancelled on
 * every onStop, which also add and remove the global focus listener. Everything tied to the view
 * is dropped in onDestroyView.
 */
package app.game

import android.content.res.ColorStateList
import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import android.widget.Button
import androidx.core.view.isInvisible
import androidx.core.view.isVisible
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import app.di.ViewModelFactory
import app.binding.GameBinding
import coil.load
import dagger.hilt.android.AndroidEntryPoint
import kotlinx.coroutines.launch
import ru.vellanix.fnl.atv.R
import ru.vellanix.fnl.atv.ui.tvlayouts.CustomConstraintLayout

@AndroidEntryPoint
class GameFragment : Fragment() {
    internal val viewModel by viewModels<GameViewModel>()
    private var _binding: GameBinding? = null
    /**
     * Throws outside the span from onCreateView to onDestroyView, because _binding is null there.
     */
    internal val binding: GameBinding
        get() = _binding!!
    /**
     * The two action buttons in order, or null once the view is destroyed.
     */
    internal var focusButtons: Array<Button>? = null
    /**
     * Last state shown on the current view, reset to null along with the view.
     */
    internal var state: GameState? = null

    /**
     * These texts and the colors below are read from resources in onViewCreated and stay null
     * before it.
     */
    internal var versusText: String? = null
    internal var finishedStatusText: String? = null
    internal var onAirStatusText: String? = null
    internal var currentMinuteSuffix: String? = null

    internal var onAirStatusTextColor: ColorStateList? = null
    internal var onAirStatusTint: ColorStateList? = null
    internal var finishedStatusTextColor: ColorStateList? = null
    internal var finishedStatusTint: ColorStateList? = null

    internal var playButtonText: String? = null
    internal var reviewButtonText: String? = null
    internal var announcementButtonText: String? = null

    /**
     * Id of the last focused view, written to and read back from saved state under
     * LAST_FOCUSED_VIEW_ID.
     */
    internal var lastFocusedViewId = 0

    /**
     * Matches digit runs joined by a colon, such as 12:30 or 5:07.
     */
    internal val timePattern = Regex("\\d+:\\d+")

    /**
     * Starts a new image load only when the URL actually changes, so a repeated Content with the
     * same logo does not reload it.
     */
    private var teamALogoUrl: String? = null
    private set(value) {
        if (field != value) {
            field = value
            binding.teamALogo.load(value)
        }
    }
    private var teamBLogoUrl: String? = null
    private set(value) {
        if (field != value) {
            field = value
            binding.teamBLogo.load(value)
        }
    }

    internal var pendingText: String? = null

    // The renderer's names for the logo setters.

    @JvmName("assignTeamALogoUrl")
    internal fun setTeamALogoUrl(url: String?) {
        // Goes through the private setter, so an unchanged URL is not loaded again.
        teamALogoUrl = url
    }

    @JvmName("assignTeamBLogoUrl")
    internal fun setTeamBLogoUrl(url: String?) {
        teamBLogoUrl = url
    }

    /**
     * The view model comes from the app's components, as a Hilt fragment's does.
     */
    override fun getDefaultViewModelProviderFactory(): ViewModelProvider.Factory = ViewModelFactory.of(this)

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        _binding = GameBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        if (savedInstanceState != null) {
            // Only a recreated fragment reads the saved focus id, and a fresh one keeps its
            // current value.
            lastFocusedViewId = savedInstanceState.getInt(LAST_FOCUSED_VIEW_ID)
        }

        binding.root.setFocusDispatcher(focusDispatcher)

        val resources = requireContext().resources
        val activity = requireActivity()
        versusText = resources.getString(R.string.game_versus)
        onAirStatusText = resources.getString(R.string.game_live)
        currentMinuteSuffix = resources.getString(R.string.game_minute_suffix)
        finishedStatusText = resources.getString(R.string.game_finished)
        finishedStatusTint = activity.getColorStateList(R.color.game_status_finished)
        finishedStatusTextColor = activity.getColorStateList(R.color.game_status_finished_text)
        // The live text is plain white, while the other colors come from color resources.
        onAirStatusTextColor = ColorStateList.valueOf(Color.WHITE)
        onAirStatusTint = activity.getColorStateList(R.color.game_status_live)
        playButtonText = resources.getString(R.string.game_play)
        reviewButtonText = resources.getString(R.string.game_review)
        announcementButtonText = resources.getString(R.string.game_announcement)
        binding.button.setOnClickListener {
            // The back button hands off to the activity's back dispatcher, the same path as the
            // system back key.
            requireActivity().onBackPressedDispatcher.onBackPressed()
        }

        val buttons = arrayOf<Button>(binding.firstButton, binding.secondButton)
        focusButtons = buttons
        // One listener serves both buttons and picks the action by the button type in the tag.
        val clickListener = ButtonClickListener(this, 1)
        for (button in buttons) {
            button.setOnClickListener(clickListener)
        }

        // These fields outlive the view. Clearing them makes the next non-null URL load into the
        // new image views instead of being skipped as unchanged.
        teamALogoUrl = null
        teamBLogoUrl = null
        pendingText = null

        // Invisible keeps the logo's space in the layout while it is hidden.
        binding.logoView.isInvisible = true

        // Retry loads again.
        binding.errorView.onButtonClickListener = View.OnClickListener { viewModel.load() }

        // Collection runs in the view's lifecycle scope, so it stops when the view is destroyed.
        viewLifecycleOwner.lifecycleScope.launch {
            GameStateCollector(viewModel.combinedState, this@GameFragment).collectStates()
        }
    }

    override fun onStart() {
        super.onStart()

        viewModel.load()
        binding.root.viewTreeObserver.addOnGlobalFocusChangeListener(focusChangeListener)
    }

    override fun onStop() {
        super.onStop()

        // True only when the activity stops in order to be recreated for a configuration change.
        viewModel.cancel(requireActivity().isChangingConfigurations)
        binding.root.viewTreeObserver.removeOnGlobalFocusChangeListener(focusChangeListener)
    }

    override fun onSaveInstanceState(outState: Bundle) {
        outState.putInt(LAST_FOCUSED_VIEW_ID, lastFocusedViewId)
    }

    override fun onDestroyView() {
        super.onDestroyView()

        // Listeners are detached before _binding is cleared, because each of these calls reads
        // binding.
        binding.root.setFocusDispatcher(null)
        binding.button.setOnClickListener(null)
        focusButtons = null
        // A new view shows nothing yet, so the first Content restores the focus again.
        state = null
        _binding = null
    }

    // Remembers the focused view while the match is shown, so it can be restored after recreation.
    private val focusChangeListener = FocusChangeListener(0, this)

    // Leaves focus search to the layout's default behaviour.
    private val focusDispatcher = CustomConstraintLayout.FocusDispatcher { _, _ -> null }

    companion object {
        private const val LAST_FOCUSED_VIEW_ID = "lastFocusedViewId"
    }
}
