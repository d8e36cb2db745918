package app.games

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.RecyclerView
import app.binding.FragmentGamesBinding
import app.di.ViewModelFactory
import app.game.FocusChangeListener
import app.lifecycle.setLifecycleCallbacks
import app.state.ErrorScreenState
import app.state.ScreenState
import app.tasks.FragmentTask
import app.ui.ViewCallback
import app.ui.matches.ContentAdapter
import ui.adapter.GridScrollHelper
import dagger.hilt.android.AndroidEntryPoint
import kotlinx.coroutines.launch
import ru.vellanix.fnl.atv.R

@AndroidEntryPoint
class GamesFragment : Fragment() {

    var binding: FragmentGamesBinding? = null

    // Ids of the filter buttons
    val filterButtonIds = arrayOf(2131427757, 2131427996, 2131428072, 2131427954)

    var screenState: ScreenState? = null

    var filterGridHelper: GridScrollHelper? = null
    var contentGridHelper: GridScrollHelper? = null

    var lastFocusedViewId: Int = 0

    // The names the rendering code reads these by. The focus to restore is taken as a state
    // arrives, before the shown controls take the default focus.
    var uiState: ScreenState?
        get() = screenState
        set(value) {
            initialFocusId = lastFocusedViewId
            screenState = value
        }
    var initialFocusId: Int = 0
        private set

    val viewModel by viewModels<GamesFiltersViewModel>()

    val unfinishedAdapter = ContentAdapter(1)
    val finishedAdapter = ContentAdapter(1)

    /**
     * NO_ID means no item is selected; both ids are saved across recreation and reset whenever the
     * filters change.
     */
    var selectedUnfinishedItemId: Long = RecyclerView.NO_ID
    var selectedFinishedItemId: Long = RecyclerView.NO_ID

    val pendingTask = FragmentTask(15, this)

    val focusChangeListener = FocusChangeListener(1, this)

    val focusDispatcher = ViewCallback(16, this)

    val scrollListener = ChildSelectionListener(0, this)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Connects the view model to this fragment
        setLifecycleCallbacks(viewModel)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        val binding = FragmentGamesBinding.inflate(inflater, container, false)
        this.binding = binding
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // binding is non-null from onCreateView until onDestroyView, so the !! calls here and in
        // the lifecycle callbacks depend on the view existing.
        binding!!.root.setFocusDispatcher(focusDispatcher)

        // Null on first creation, so both selections stay NO_ID and lastFocusedViewId stays 0.
        savedInstanceState?.let {
            selectedFinishedItemId = it.getLong(SAVE_KEY_SELECTED_FINISHED_ITEM_ID)
            selectedUnfinishedItemId = it.getLong(SAVE_KEY_SELECTED_UNFINISHED_ITEM_ID)
            lastFocusedViewId = it.getInt(SAVE_KEY_SELECTED_LAST_FOCUSED_VIEW_ID)
        }

        val spaceRes = resources.getDimensionPixelOffset(R.dimen.matches_card_space)

        // One pool serves both grids; both adapters are built as ContentAdapter(1), so card view
        // holders can move between them.
        val rvPools = RecyclerView.RecycledViewPool()

        val unfinishedGamesHgv = binding!!.unfinishedGrid
        unfinishedGamesHgv.setRecycledViewPool(rvPools)
        unfinishedGamesHgv.setItemSpacing(spaceRes)
        unfinishedGamesHgv.addOnChildViewHolderSelectedListener(scrollListener)
        unfinishedGamesHgv.adapter = unfinishedAdapter
        unfinishedAdapter.onItemClickListener = viewModel::onItemClick
        val unfinishedCallback = ViewCallback(27, GridItemsCallback(viewModel, 0))
        filterGridHelper = GridScrollHelper(binding!!.unfinishedGrid, unfinishedCallback)

        val finishedGamesHgv = binding!!.finishedGrid
        finishedGamesHgv.setRecycledViewPool(rvPools)
        finishedGamesHgv.setItemSpacing(spaceRes)
        finishedGamesHgv.addOnChildViewHolderSelectedListener(scrollListener)
        finishedGamesHgv.adapter = finishedAdapter
        finishedAdapter.onItemClickListener = viewModel::onItemClick
        val finishedCallback = ViewCallback(27, GridItemsCallback(viewModel, 1))
        contentGridHelper = GridScrollHelper(binding!!.finishedGrid, finishedCallback)

        binding!!.leagueButton.setOnClickListener(GamesClickListener(this, 0))
        binding!!.seasonButton.setOnClickListener(GamesClickListener(this, 1))
        binding!!.teamButton.setOnClickListener(GamesClickListener(this, 2))
        binding!!.resetButton.setOnClickListener(GamesClickListener(this, 3))
        binding!!.errorView.setOnButtonClickListener(GamesClickListener(this, 4))

        // Collection is tied to the view lifecycle, so it stops when the view is destroyed and
        // restarts with the next view.
        val lifecycleScope = viewLifecycleOwner.lifecycleScope
        val uiState = viewModel.uiState
        lifecycleScope.launch(block = StateCollector(uiState, this))
        val filtersChanged = viewModel.filtersChanged
        // New filters replace both lists, so the remembered item ids no longer apply.
        lifecycleScope.launch(block = HeaderCollector(filtersChanged, this))
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putLong(SAVE_KEY_SELECTED_FINISHED_ITEM_ID, selectedFinishedItemId)
        outState.putLong(SAVE_KEY_SELECTED_UNFINISHED_ITEM_ID, selectedUnfinishedItemId)
        outState.putInt(SAVE_KEY_SELECTED_LAST_FOCUSED_VIEW_ID, lastFocusedViewId)
    }

    override fun onResume() {
        super.onResume()
        // A failed load is only retried from the error view
        if (viewModel.loadState.value !is ErrorScreenState) {
            viewModel.load()
        }
        // Added here and removed in onPause, so focus changes are tracked only while resumed.
        binding!!.root.viewTreeObserver.addOnGlobalFocusChangeListener(focusChangeListener)
    }

    override fun onPause() {
        super.onPause()
        // During a configuration change the view model outlives the fragment, so the running load
        // is kept; otherwise it is cancelled and onResume starts a new one unless the last load
        // failed.
        if (!requireActivity().isChangingConfigurations) {
            viewModel.loadJob?.cancel()
            viewModel.loadJob = null
        }
        binding!!.root.viewTreeObserver.removeOnGlobalFocusChangeListener(focusChangeListener)
    }

    override fun onDestroyView() {
        super.onDestroyView()

        // Every listener the views hold from this fragment is detached before binding is cleared.
        binding!!.root.setFocusDispatcher(null)

        binding!!.unfinishedGrid.removeOnChildViewHolderSelectedListener(scrollListener)
        binding!!.finishedGrid.removeOnChildViewHolderSelectedListener(scrollListener)

        // The adapters are fragment fields and survive into the next onCreateView; unsetting them
        // releases the destroyed grids.
        binding!!.unfinishedGrid.adapter = null
        binding!!.finishedGrid.adapter = null
        finishedAdapter.onItemClickListener = null
        unfinishedAdapter.onItemClickListener = null

        filterGridHelper?.destroy()
        filterGridHelper = null

        contentGridHelper?.destroy()
        contentGridHelper = null

        binding!!.leagueButton.setOnClickListener(null)
        binding!!.seasonButton.setOnClickListener(null)
        binding!!.teamButton.setOnClickListener(null)
        binding!!.resetButton.setOnClickListener(null)

        binding!!.errorView.setOnButtonClickListener(null)

        // Must stay last, because every cleanup step above dereferences binding.
        binding = null
    }

    /**
     * The view model comes from the app's components, with this fragment's arguments.
     */
    override fun getDefaultViewModelProviderFactory(): ViewModelProvider.Factory = ViewModelFactory.of(this)

    companion object {
        private const val SAVE_KEY_SELECTED_FINISHED_ITEM_ID = "selectedFinishedItemId"
        private const val SAVE_KEY_SELECTED_UNFINISHED_ITEM_ID = "selectedUnfinishedItemId"
        private const val SAVE_KEY_SELECTED_LAST_FOCUSED_VIEW_ID = "lastFocusedViewId"
    }
}
