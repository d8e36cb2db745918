package app.videodetails

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import app.di.ViewModelFactory
import app.binding.StateLayoutBinding
import dagger.hilt.android.AndroidEntryPoint
import kotlinx.coroutines.launch

/**
 * StateCollector renders the collected states and keeps the last one in `state`; binding is
 * non-null only between onCreateView
 * and onDestroyView.
 */
@AndroidEntryPoint
class VideoDetailsFragment : Fragment() {

    private val viewModel: VideoDetailsViewModel by viewModels()

    internal var binding: StateLayoutBinding? = null

    // Last state received from the view model.
    internal var state: UiState? = null

    /**
     * The view model comes from the app's components, as a Hilt fragment's does.
     */
    override fun getDefaultViewModelProviderFactory(): ViewModelProvider.Factory = ViewModelFactory.of(this)

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val binding = StateLayoutBinding.inflate(inflater, container, false)
        this.binding = binding
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        binding!!.startButton.setOnClickListener {
            viewModel.onPlayClick()
        }

        binding!!.retry.setOnButtonClickListener {
            viewModel.load()
        }

        // Collection stops when the view is destroyed and starts again for each new view.
        viewLifecycleOwner.lifecycleScope.launch {
            StateCollector(viewModel.uiStateFlow, this@VideoDetailsFragment).collect()
        }
    }

    override fun onResume() {
        super.onResume()
        // Runs on every resume. load() ignores the call while a load is active or the state is a
        // LoadedState.
        viewModel.load()
    }

    override fun onPause() {
        super.onPause()
        // A running load survives a configuration change. Otherwise it is cancelled, and the next
        // onResume starts it again.
        viewModel.pauseLoading(requireActivity().isChangingConfigurations)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding!!.startButton.setOnClickListener(null)
        // A new view shows nothing yet, so its first Content moves the focus to Play again.
        state = null
        binding = null
    }
}
