/*
 * Profile screen that draws ProfileViewModel's state into a view binding. ContentState shows the
 * avatar, name, masked phone and logout button, ErrorState shows the error view, and LoadingState
 * shows progress. The binding exists only between onCreateView and onDestroyView, and both buttons
 * get a ButtonClickListener tied to this fragment's view model. onStart reloads unless the current
 * state is a LoadedState, and the view model is disposed only when the activity is not changing
 * configuration.
 */
package app.fragment2

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.view.isGone
import androidx.core.view.isInvisible
import androidx.core.view.isVisible
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import app.binding.FragmentProfileBinding
import app.di.ViewModelFactory
import app.image.AvatarTransformation
import app.lifecycle.setFragmentResultListeners
import app.state.LoadedState
import coil3.load
import coil3.request.error
import coil3.request.fallback
import coil3.request.placeholder
import coil3.request.transformations
import dagger.hilt.android.AndroidEntryPoint
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch
import ru.vellanix.fnl.atv.R

@AndroidEntryPoint
class ProfileFragment : Fragment() {
    private var binding: FragmentProfileBinding? = null
    /**
     * Matches +7 followed by ten digits in groups of 3, 5 and 2; for +79161234567 the groups are
     * 916, 12345 and 67.
     */
    private val phoneRegex = Regex("\\+7(\\d{3})(\\d{5})(\\d{2})")
    val viewModel: ProfileViewModel by viewModels()
    private lateinit var avatarTransformation: AvatarTransformation

    /**
     * viewModels() is called without a factory, so it uses this override.
     */
    override fun getDefaultViewModelProviderFactory(): ViewModelProvider.Factory = ViewModelFactory.of(this)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Built with the application context, so it keeps no reference to the activity. It must be
        // set before onViewCreated loads the avatar.
        avatarTransformation = AvatarTransformation(requireActivity().applicationContext)
        setFragmentResultListeners(viewModel)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val binding = FragmentProfileBinding.inflate(inflater, container, false)
        this.binding = binding
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        binding!!.profileLogout.setOnClickListener(ButtonClickListener(this, 0))
        binding!!.profileError.onButtonClickListener = ButtonClickListener(this, 1)
        val state = viewModel.state
        viewLifecycleOwner.lifecycleScope.launch {
            state.collectLatest { state ->
                when (state) {
                    is ContentState -> {
                        binding!!.profileProgress.isGone = true
                        binding!!.profileError.isGone = true
                        binding!!.profileError.errorDescriptor = null
                        binding!!.profileAvatar.isVisible = true
                        binding!!.profileName.isVisible = true
                        binding!!.profilePhone.isVisible = true
                        binding!!.profileLogout.isVisible = true
                        // The avatar URL may be null; placeholder, error and fallback all use one
                        // drawable, so a pending, failing or null load shows the placeholder.
                        binding!!.profileAvatar.load(state.avatar) {
                            transformations(avatarTransformation)
                            placeholder(R.drawable.avatar_placeholder)
                            error(R.drawable.avatar_placeholder)
                            fallback(R.drawable.avatar_placeholder)
                        }
                        binding!!.profileName.text = state.userName
                        // A null phone gives empty text. A non-empty phone that matches phoneRegex
                        // drops the middle group, so +79161234567 becomes +7 (916) * ** 67;
                        // anything else is shown unchanged.
                        binding!!.profilePhone.text = state.phone?.let {
                            if (it.isNotEmpty()) {
                                phoneRegex.matchEntire(it)?.let { match ->
                                    "+7 (${match.groupValues[1]}) * ** ${match.groupValues[3]}"
                                } ?: it
                            } else {
                                it
                            }
                        }
                    }
                    is ErrorState -> {
                        binding!!.profileProgress.isGone = true
                        binding!!.profileError.isVisible = true
                        binding!!.profileError.errorDescriptor = state.errorDescriptor
                        // Tells the root that profileError can take focus now that it is visible.
                        binding!!.root.focusableViewAvailable(binding!!.profileError)
                        // Invisible rather than gone keeps the content views' layout space while
                        // the error or progress is shown.
                        binding!!.profileAvatar.isInvisible = true
                        binding!!.profileName.isInvisible = true
                        binding!!.profilePhone.isInvisible = true
                        binding!!.profileLogout.isInvisible = true
                    }
                    LoadingState -> {
                        binding!!.profileProgress.isVisible = true
                        binding!!.profileError.isGone = true
                        binding!!.profileError.errorDescriptor = null
                        binding!!.profileAvatar.isInvisible = true
                        binding!!.profileName.isInvisible = true
                        binding!!.profilePhone.isInvisible = true
                        binding!!.profileLogout.isInvisible = true
                    }
                }
            }
        }
    }

    override fun onStart() {
        super.onStart()
        val stateValue = viewModel.mutableState.value
        // An ErrorState is not a LoadedState, so starting again after an error triggers a fresh
        // load, while a ContentState is kept.
        if (stateValue !is LoadedState) {
            viewModel.reload()
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // The view model survives configuration changes, so it is disposed only when the activity
        // is not being recreated for one.
        if (!requireActivity().isChangingConfigurations) viewModel.dispose()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Clears both listeners before dropping the binding, so the views no longer reach this
        // fragment through ButtonClickListener.
        binding!!.profileLogout.setOnClickListener(null)
        binding!!.profileError.onButtonClickListener = null
        binding = null
    }
}
