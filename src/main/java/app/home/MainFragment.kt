/*
 * Shows the home screen as a vertical grid of rows fed by MainViewModel, with an error panel laid
 * over it. The row adapter and the shared card pool live as long as the fragment, while the
 * binding, the listeners and both collectors live only as long as the view. The screenItems
 * collector passes each list to showItems, which sets the edge alignment and rebinds all rows when
 * the selected league changes. The state collector shows or hides the error panel. onStart asks
 * for a refresh, and onStop cancels the view model's pending jobs.
 */
package app.home

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.leanback.widget.VerticalGridView
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.RecyclerView
import app.callback.FragmentRef
import app.di.ViewModelFactory
import app.feed.UnfinishedGamesRequest
import app.binding.FragmentMainBinding
import app.model.League
import app.state.ErrorState
import dagger.hilt.android.AndroidEntryPoint
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch

@AndroidEntryPoint
class MainFragment : Fragment() {

    internal val viewModel: MainViewModel by viewModels()

    /**
     * One pool for the card grids of all rows, so cards are reused across rows.
     */
    private val recycledViewPool = RecyclerView.RecycledViewPool()

    /**
     * Non-null only between onCreateView and onDestroyView, so every binding!! use must fall in
     * that window.
     */
    private var binding: FragmentMainBinding? = null
    private var loadingState: UnfinishedGamesRequest? = null
    private lateinit var adapter: LeagueAdapter
    private var lastLeague: League? = null

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val binding = FragmentMainBinding.inflate(inflater, container, false)
        this.binding = binding
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // The listener and the adapter are detached before the binding is dropped because the
        // adapter outlives the view and is attached again to the next one.
        binding!!.homeError.onButtonClickListener = null
        binding!!.homeRows.adapter = null
        binding = null
        loadingState = null
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Built once per fragment instance, so the same adapter and card pool serve each recreated
        // view.
        adapter = LeagueAdapter(
            RowFacets(resources),
            { recycledViewPool }
        ).apply {
            fragmentLink = FragmentRef(this@MainFragment)
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // The fragment link set in onCreate is cleared here, so the adapter holds no reference to
        // a destroyed fragment.
        adapter.fragmentLink = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        binding!!.homeRows.apply {
            windowAlignmentOffsetPercent = 0F
            itemAlignmentOffsetPercent = 0F

            addItemDecoration(SpacingDecoration(resources))
            addOnScrollListener(FadeOnScrollListener())
        }

        binding!!.homeRows.adapter = adapter
        loadingState = UnfinishedGamesRequest()
        binding!!.homeError.onButtonClickListener = View.OnClickListener {
            viewModel.refresh()
        }

        val items = viewModel.screenItems
        // Both collectors run on the view lifecycle scope and are cancelled when the view is
        // destroyed.
        viewLifecycleOwner.lifecycleScope.launch {
            items.collect { showItems(it) }
        }
        // A failed load shows the error panel over the rows, with its button focused.
        viewLifecycleOwner.lifecycleScope.launch {
            viewModel.state.collect { state ->
                val errorView = binding!!.homeError
                errorView.errorDescriptor = (state as? ErrorState)?.errorDescriptor
                errorView.visibility = if (state is ErrorState) View.VISIBLE else View.GONE
                if (state is ErrorState) {
                    errorView.requestFocus()
                }
            }
        }
    }

    private suspend fun showItems(items: List<Any>) {
        // Lists of five or more rows are aligned to both edges.
        val alignment = if (items.size >= 5) {
            VerticalGridView.WINDOW_ALIGN_BOTH_EDGE
        } else {
            VerticalGridView.WINDOW_ALIGN_NO_EDGE
        }
        if (binding!!.homeRows.windowAlignment != alignment) {
            binding!!.homeRows.windowAlignment = alignment
        }

        val league = viewModel.selectedLeague.first()
        // A league change rebinds every row before the new list is submitted, so rows that did not
        // change are redrawn for the new league too.
        if (lastLeague != league) {
            lastLeague = league
            adapter.notifyDataSetChanged()
        }
        adapter.submitItems(items)
    }

    override fun onStop() {
        super.onStop()
        // activityResultJob is cancelled on every stop, but resolverJob is kept alive across a
        // configuration change.
        val changingConfigurations = requireActivity().isChangingConfigurations
        viewModel.apply {
            activityResultJob?.cancel()
            activityResultJob = null

            if (!changingConfigurations) {
                resolverJob?.cancel()
                resolverJob = null
            }
        }
    }

    override fun getDefaultViewModelProviderFactory(): ViewModelProvider.Factory = ViewModelFactory.of(this)

    override fun onStart() {
        super.onStart()
        // While an error is showing, a restart does not refresh; only the panel's button does.
        if (viewModel.state.value !is ErrorState) {
            viewModel.refresh()
        }
    }
}
