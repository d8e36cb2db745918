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
import androidx.lifecycle.lifecycleScope
import app.binding.GameBinding
import coil.load
import dagger.hilt.android.AndroidEntryPoint
import kotlinx.coroutines.launch
import ru.vellanix.fnl.atv.ui.tvlayouts.CustomConstraintLayout

@AndroidEntryPoint
class GameFragment : Fragment() {
    private val viewModel by viewModels<GameViewModel>()
    private var _binding: GameBinding? = null
    /**
     * Throws between onDestroyView and the next onCreateView, so only touch it while the view
     * exists.
     */
    private val binding: GameBinding
        get() = _binding!!
    private var focusButtons: Array<Button>? = null
    private var state: GameState? = null

    private var startLabel: String? = null
    private var finishLabel: String? = null
    private var liveLabel: String? = null
    private var pausedLabel: String? = null

    private var primaryTint: ColorStateList? = null
    private var accentTint: ColorStateList? = null
    private var secondaryTint: ColorStateList? = null
    private var whiteTint: ColorStateList? = null

    private var firstButtonLabel: String? = null
    private var secondButtonLabel: String? = null
    private var thirdButtonLabel: String? = null

    private var lastFocusedViewId = 0

    private val timePattern = Regex("\\d+:\\d+")

    /**
     * The setter reloads the logo only when the URL changes, so repeated Content emissions don't
     * restart image loading. It writes to binding, so assign it only while the view exists.
     */
    private var teamALogoUrl: String? = null
    private set(value) {
        if (field != value) {
            field = value
            binding.teamAImage.load(value)
        }
    }
    private var teamBLogoUrl: String? = null
    private set(value) {
        if (field != value) {
            field = value
            binding.teamBImage.load(value)
        }
    }

    private var pendingText: String? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        _binding = GameBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // Restores the value written in onSaveInstanceState.
        if (savedInstanceState != null) {
            lastFocusedViewId = savedInstanceState.getInt(LAST_FOCUSED_VIEW_ID)
        }

        binding.root.setFocusDispatcher(focusDispatcher)

        val resources = requireContext().resources
        val activity = requireActivity()
        startLabel = resources.getString(2131951716)
        liveLabel = resources.getString(2131951712)
        pausedLabel = resources.getString(2131951714)
        finishLabel = resources.getString(2131951711)
        whiteTint = activity.getColorStateList(2131099830)
        secondaryTint = activity.getColorStateList(2131099775)
        primaryTint = ColorStateList.valueOf(Color.WHITE)
        accentTint = activity.getColorStateList(2131100700)
        firstButtonLabel = resources.getString(2131951894)
        secondButtonLabel = resources.getString(2131951713)
        thirdButtonLabel = resources.getString(2131951710)
        binding.button.setOnClickListener {
            requireActivity().onBackPressedDispatcher.onBackPressed()
        }

        val buttons = arrayOf<Button>(binding.scaleButton, binding.scaleButton1)
        focusButtons = buttons
        // One listener serves both buttons and picks the action by comparing the clicked view.
        val clickListener = View.OnClickListener {
            when (it) {
                binding.scaleButton -> viewModel.openTab()
                binding.scaleButton1 -> viewModel.openLineups()
            }
        }
        for (button in buttons) {
            button.setOnClickListener(clickListener)
        }

        // Resetting to null after the view is recreated makes the next Content URL differ from the
        // stored one. That forces the logos to load into the new ImageViews.
        teamALogoUrl = null
        teamBLogoUrl = null
        pendingText = null

        binding.imageView.isInvisible = true

        // Collection is scoped to the view lifecycle and stops before onDestroyView clears
        // _binding, so the collector never sees a null binding.
        viewLifecycleOwner.lifecycleScope.launch {
            viewModel.state.collect { state ->
                this@GameFragment.state = state
                binding.progress.isVisible = state is LoadingState
                binding.errorView.isVisible = state is ErrorState
                // Team fields change only on Content. Loading and error states keep whatever was
                // shown before.
                if (state is Content) {
                    val data = state.data
                    teamALogoUrl = data.teamALogoUrl
                    teamBLogoUrl = data.teamBLogoUrl
                    binding.teamANameTextView.text = data.teamAName
                    binding.teamBNameTextView.text = data.teamBName
                }
            }
        }
    }

    override fun onStart() {
        super.onStart()

        // load and cancel are paired with onStart and onStop. cancel receives
        // isChangingConfigurations so a rotation can be handled differently from leaving the
        // screen.
        viewModel.load()
        binding.root.viewTreeObserver.addOnGlobalFocusChangeListener(focusChangeListener)
    }

    override fun onStop() {
        super.onStop()

        // Removes the focus listener added in onStart so it is not registered twice after a
        // restart.
        viewModel.cancel(requireActivity().isChangingConfigurations)
        binding.root.viewTreeObserver.removeOnGlobalFocusChangeListener(focusChangeListener)
    }

    override fun onSaveInstanceState(outState: Bundle) {
        outState.putInt(LAST_FOCUSED_VIEW_ID, lastFocusedViewId)
    }

    override fun onDestroyView() {
        super.onDestroyView()

        // Detaches the listeners before dropping the binding so the old views no longer reference
        // this fragment.
        binding.root.setFocusDispatcher(null)
        binding.button.setOnClickListener(null)
        focusButtons = null
        _binding = null
    }

    private val focusChangeListener = ViewTreeObserver.OnGlobalFocusChangeListener { _, newFocus ->
        // Remember the focused view so it can be restored after recreation.
        if (newFocus != null) {
            // A focused view without an id stores View.NO_ID.
            lastFocusedViewId = newFocus.id
        }
    }

    // Leaves focus search to the layout's default behaviour.
    private val focusDispatcher = CustomConstraintLayout.FocusDispatcher { _, _ -> null }

    companion object {
        private const val LAST_FOCUSED_VIEW_ID = "lastFocusedViewId"
    }
}
