/*
 * Base screen for a selectable list whose subclass provides the view model: it inflates the
 * layout, puts ContentAdapter on nextButton and sends item clicks to viewModel.onItemClick. Two
 * coroutines tied to the view lifecycle collect the view model's state and contentState, and each
 * content update moves the selection to selectedItemIndex. A load starts in onStart unless an
 * error is showing, and again from either retry click. binding is set only from onCreateView to
 * onDestroyView, so every binding!! here throws outside that span.
 */
package app.ui.matches

import app.binding.LeagueFragmentBinding as LeagueBinding
import app.di.ViewModelFactory
import app.games.ChildSelectionListener
import state.ErrorState

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.annotation.ColorRes
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope

import dagger.hilt.android.AndroidEntryPoint

import kotlinx.coroutines.launch

import ru.vellanix.fnl.atv.R

@AndroidEntryPoint
abstract class SelectorFragment :
    Fragment() {

    abstract val viewModel: SelectorViewModel

    var selectedId: Long? = null

    /**
     * Kept apart from the view so each new root gets it in onViewCreated.
     */
    private var backgroundResId: Int = R.color.primary_color

    var binding: LeagueBinding? = null

    val adapter = ContentAdapter()

    private val scrollListener = ChildSelectionListener(3, this)

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View? {
        val view = inflater.inflate(
            R.layout.league_fragment,
            container,
            false,
        )
        binding = LeagueBinding.bind(view)
        return view
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        binding!!.root.setBackgroundResource(backgroundResId)
        binding!!.nextButton.adapter = adapter
        binding!!.nextButton.addOnChildViewHolderSelectedListener(scrollListener)
        // The method reference keeps the view model reachable from the adapter until onDestroyView
        // clears it.
        adapter.selectionHandler = viewModel::onItemClick
        binding!!.pager.setOnClickListener { viewModel.refresh() }
        binding!!.container.setOnButtonClickListener { viewModel.refresh() }
        // Loading, error and content are shown as the view model's state changes.
        viewLifecycleOwner.lifecycleScope.launch { collectState(viewModel.state) }
        viewLifecycleOwner.lifecycleScope.launch {
            viewModel.contentState.collect { items ->
                adapter.submitItems(items)
                // This runs after each submission, so the focus goes back to the view model's
                // index once the rows are replaced.
                binding!!.nextButton.setSelectedPosition(viewModel.selectedItemIndex)
            }
        }
    }

    override fun onStart() {
        super.onStart()
        // reload unless an error is already shown
        if (viewModel.state.value !is ErrorState) {
            viewModel.refresh()
        }
    }

    override fun onStop() {
        super.onStop()
        // On a configuration change only onRotation is called and job is left alone; otherwise the
        // load is cancelled and cleared, and onStart starts a new one.
        if (requireActivity().isChangingConfigurations) {
            viewModel.onRotation()
        } else {
            viewModel.job?.cancel()
            viewModel.job = null
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding!!.pager.setOnClickListener(null)
        adapter.selectionHandler = null
        binding!!.nextButton.adapter = null
        binding!!.nextButton.removeOnChildViewHolderSelectedListener(scrollListener)
        // From here until the next onCreateView, every binding!! here throws.
        binding = null
    }

    /**
     * The view model comes from the app's components, with this fragment's arguments.
     */
    override fun getDefaultViewModelProviderFactory(): ViewModelProvider.Factory = ViewModelFactory.of(this)

    fun setBackgroundResId(@ColorRes resId: Int) {
        // An unchanged id returns before binding is read, so that case works without a view; a
        // changed id needs one.
        if (resId == backgroundResId) return
        backgroundResId = resId
        binding!!.root.setBackgroundResource(resId)
    }
}
