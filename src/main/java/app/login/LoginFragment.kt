/*
 * Drives a phone-and-password login form backed by LoginViewModel. View listeners pass input and
 * clicks to the view model. Three coroutines on the view lifecycle scope collect userFlow, errors
 * and uiState to re-enable fields, show error text and switch the progress bar and error view. The
 * binding exists only from onCreateView to onDestroyView, and the listeners set in onViewCreated
 * are removed there. onStart and onStop manage the view model's submitting flag and pending job
 * and attach or detach a global focus listener. Password visibility is kept in isPassVisible and
 * survives through saved instance state.
 */
package app.login

import android.content.Context
import android.graphics.Typeface
import android.os.Build
import android.os.Bundle
import android.text.Editable
import android.text.InputFilter
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.TextWatcher
import android.text.method.PasswordTransformationMethod
import android.text.style.StyleSpan
import android.text.style.TypefaceSpan
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import android.view.inputmethod.InputMethodManager
import androidx.annotation.DrawableRes
import androidx.core.view.isInvisible
import androidx.core.view.isVisible
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.viewModelScope
import app.binding.FormBinding
import app.di.ViewModelFactory
import app.phonefilter.PhoneFormatWatcher
import app.phonefilter.PhoneLengthFilter
import app.state.ErrorState
import app.toast.ToastManager
import dagger.hilt.android.AndroidEntryPoint
import focus.FocusDispatcher
import javax.inject.Inject
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import ru.vellanix.fnl.atv.R
import ru.vellanix.fnl.atv.screens.root.RootActivity

@AndroidEntryPoint
class LoginFragment : Fragment() {

    private var _binding: FormBinding? = null
    /**
     * Non-null view of _binding; it throws if read before onCreateView or after onDestroyView, so
     * every listener and collector that uses it must run while the view exists.
     */
    val binding get() = _binding!!

    private val viewModel: LoginViewModel by viewModels()

    @Inject
    lateinit var toastManager: ToastManager

    /**
     * Set in onCreate from the system service and used in onPause to hide the soft keyboard.
     */
    lateinit var inputMethodManager: InputMethodManager

    /**
     * The id of the view focused last inside the form, 0 when none; written by the game area's
     * FocusChangeListener.
     */
    var focusedViewId: Int = 0

    /**
     * Tracks whether the password is shown in clear text; toggled by the pass button, saved under
     * KEY_IS_PASS_VISIBLE and consulted when userFlow reports a failed login.
     */
    private var isPassVisible: Boolean = false

    /**
     * Last background resource applied through setBackgroundResource; 0 until the first call.
     */
    private var backgroundDrawableId: Int = 0

    private val textWatcher = object : TextWatcher {
        override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) = Unit

        override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) = Unit

        // Shows the clear button only while the password is non-empty, and drops any error text as
        // soon as the user edits.
        override fun afterTextChanged(s: Editable?) {
            binding.run {
                clearPasswordButton.isVisible = !s.isNullOrEmpty()
                passwordTextField.error = null
            }
        }
    }

    /**
     * The same rule for the phone field, wrapped in PhoneFormatWatcher, which also serves as the
     * field's focus listener in onViewCreated.
     */
    private val phoneWatcher = PhoneFormatWatcher(object : TextWatcher {
        override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) = Unit

        override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) = Unit

        override fun afterTextChanged(s: Editable?) {
            binding.run {
                clearPhoneButton.isVisible = !s.isNullOrEmpty()
                phoneTextField.error = null
            }
        }
    }, CursorToEndOnFocusListener())

    /**
     * While the error view is shown, it is hidden and the pass button container shown again once
     * focus moves to a non-null view outside both the retry button and the error view; focus
     * inside either leaves it up.
     */
    private val focusChangeListener = ViewTreeObserver.OnGlobalFocusChangeListener { _, newFocus ->
        with(binding) {
            if (errorView.isVisible) {
                if (!retryButton.hasFocus()) {
                    // focus left the error view: hide it
                    if (newFocus != null && !errorView.hasFocus()) {
                        errorView.visibility = View.GONE
                        passButtonContainer.visibility = View.VISIBLE
                    }
                }
            }
        }
    }

    private fun setBackgroundResource(@DrawableRes id: Int) {
        // Skips the call when the id is unchanged, so repeated failure events do not reset the
        // same drawable.
        if (id == backgroundDrawableId) return
        backgroundDrawableId = id
        binding.root.setBackgroundResource(id)
    }

    private fun setPasswordVisible(isVisible: Boolean) {
        binding.run {
            // A null transformation shows plain text; the shared PasswordTransformationMethod
            // masks it. The container's activated state mirrors the mode for its drawable.
            passwordField.transformationMethod =
                if (isVisible) null
                else PasswordTransformationMethod.getInstance()
            passButtonContainer.isActivated = isVisible
        }
    }

    private val focusDispatcher = object : FocusDispatcher {
        // Every key event reaching the root goes to toastManager, and its result is returned as
        // the dispatch result.
        override fun dispatchKeyEvent(root: View, event: KeyEvent?): Boolean =
            toastManager.onKeyEvent(event)
    }

    /**
     * Fills the injected field from the activity's component.
     */
    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Reads toastManager from the hosting RootActivity's component, so the fragment must be
        // attached to a RootActivity or the cast fails.
        toastManager = (requireActivity() as RootActivity).activityComponent().toastManagerProvider.get() as ToastManager
    }

    /**
     * The factory that viewModels() uses to build viewModel.
     */
    override fun getDefaultViewModelProviderFactory(): ViewModelProvider.Factory = ViewModelFactory.of(this)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Needed before onPause, which uses it to hide the keyboard.
        inputMethodManager = requireContext().getSystemService(InputMethodManager::class.java)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = FormBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onStart() {
        super.onStart()
        viewModel.apply {
            // Marks submitting and starts a 20-second job that clears it, unless a job is still
            // active. A job kept in viewModelScope across a configuration change is therefore
            // reused rather than restarted.
            submitting.value = true
            if(pendingJob?.isActive != true) {
                pendingJob= viewModelScope.launch {
                    delay(20000)
                    submitting.value= false
                }
            }
        }
        binding.root.viewTreeObserver.addOnGlobalFocusChangeListener(focusChangeListener)
    }

    override fun onStop() {
        super.onStop()
        // On a configuration change the pending job is kept so the recreated fragment reuses it;
        // on a real stop it is cancelled and dropped.
        val configChange= requireActivity().isChangingConfigurations
        viewModel.submitting.value= false
        if(!configChange) {
            viewModel.pendingJob?.cancel()
            viewModel.pendingJob= null
        }
        binding.root.viewTreeObserver.removeOnGlobalFocusChangeListener(focusChangeListener)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding.run {
            // Detaches every listener set in onViewCreated before the binding is released, so none
            // can outlive the view.
            root.setFocusDispatcher(null)
            phoneField.run {

                removeTextChangedListener(phoneWatcher)
                onFocusChangeListener = null
            }
            passwordField.run {

                removeTextChangedListener(textWatcher)
                setOnEditorActionListener(null)
            }

            clearPhoneButton.setOnClickListener(null)
            clearPasswordButton.setOnClickListener(null)
            retryButton.setOnClickListener(null)
            loginButton.setOnClickListener(null)
            passButtonContainer.setOnClickListener(null)
            errorView.setOnButtonClickListener(null)
            backButton.setOnClickListener(null)
        }

        _binding= null
    }

    override fun onPause() {
        // Hides the keyboard while the binding and its window token still exist, before the
        // superclass pauses.
        inputMethodManager.hideSoftInputFromWindow(binding.root.windowToken, 0)
        super.onPause()
    }

    override fun onResume() {
        super.onResume()
        val root= binding.root
        with(root) {
            // When the root holds something focusable, it reports itself through
            // focusableViewAvailable so focus can be placed in the form again on resume.
            if(hasFocusable()) {
                focusableViewAvailable(this)
            }
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putBoolean(KEY_IS_PASS_VISIBLE, isPassVisible)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        binding.run {
            root.setFocusDispatcher(focusDispatcher)

            savedInstanceState?.let {
                // Defaults to the current flag, so a missing key changes nothing; the field is
                // only re-masked or unmasked when the saved value differs.
                val savedIsPassVisible: Boolean = it.getBoolean(KEY_IS_PASS_VISIBLE, isPassVisible)
                if(savedIsPassVisible!=isPassVisible) {
                    isPassVisible= savedIsPassVisible
                    setPasswordVisible(isPassVisible)
                }
            }

            val descriptionString= getString(R.string.our_policy)
            val stringBuilder= SpannableStringBuilder(descriptionString)
            // Bolds the range 19 to 61 of the policy text, using the bundled semibold font on API
            // 28 and later and a bold style span below that.
            stringBuilder.setSpan(when {
                    Build.VERSION.SDK_INT >= Build.VERSION_CODES.P ->
                        TypefaceSpan(resources.getFont(R.font.segoeui_semibold))
                    else -> StyleSpan(Typeface.BOLD)
                },
                19,61,
                Spannable.SPAN_INCLUSIVE_INCLUSIVE
            )

            description.text= stringBuilder

            phoneField.run {

                addTextChangedListener(phoneWatcher)
                onFocusChangeListener = phoneWatcher

                // append the length filter to the existing ones
                val oldFilters: Array<InputFilter>? = filters
                val count = oldFilters?.size ?: 0
                filters= (arrayOfNulls<InputFilter>(count+1))
                    .let {
                        if (count > 0)
                            System.arraycopy(oldFilters!!, 0, it, 0, count)
                        it[count]= PhoneLengthFilter()
                        it
                    }

            }

            passwordField.run {

                addTextChangedListener(textWatcher)
                // Any editor action moves focus to the retry button when it is visible, otherwise
                // to the login button, and returns true to consume the action.
                setOnEditorActionListener { _, _, _ ->
                    if(retryButton.isVisible) retryButton.requestFocus()
                    else loginButton.requestFocus()
                    true
                }
            }

            clearPhoneButton.setOnClickListener { phoneField.text= null }
            clearPasswordButton.setOnClickListener { passwordField.text= null }
            // Resets the failed-result view before sending the current phone and password again.
            retryButton.setOnClickListener {
                viewModel.apply {
                    resetLoginResultViewIfFail()
                    login(phoneField.text.toString(), passwordField.text.toString())
                }
            }
            loginButton.setOnClickListener { viewModel.login(phoneField.text.toString(), passwordField.text.toString()) }
            passButtonContainer.setOnClickListener {
                // Applies the opposite of the current flag before flipping it, then keeps focus on
                // the button and moves the password cursor to the end.
                setPasswordVisible(!isPassVisible)
                isPassVisible = !isPassVisible
                it.requestFocus()
                passwordField.setSelection(passwordField.length())
            }
            errorView.setOnButtonClickListener { viewModel.backToForm(true) }
            backButton.setOnClickListener { requireActivity().onBackPressedDispatcher.onBackPressed() }

            // The back button is offered only when the view model reports saved state.
            backButton.isVisible= viewModel.hasSavedState
        }

        val scope = viewLifecycleOwner.lifecycleScope
        scope.launch {
            viewModel.userFlow.collect { isSuccessLogin ->
                if (isSuccessLogin == false)
                    binding.apply {
                        loginProgressBar.visibility = View.INVISIBLE
                        setBackgroundResource(R.drawable.login_background)

                        clearPhoneButton.isEnabled = true
                        phoneField.isEnabled = true

                        clearPasswordButton.isEnabled = true
                        passwordField.isEnabled = true
                        passButtonContainer.isEnabled = true

                        // Re-applies masking when the password is meant to be hidden.
                        if(!isPassVisible)
                            setPasswordVisible(false)
                        phoneTextField.isEnabled = true
                        passwordTextField.isEnabled = true
                    }
            }
        }
        scope.launch {
            viewModel.errors.collect { errorText ->
                binding.run {
                    // A non-null error uses the error text style and, without saved state, shows
                    // the error view and hides the back button while keeping its space. Null
                    // resets both labels to the normal style.
                    if (errorText != null) {
                        passwordTextField.setErrorTextAppearance(R.style.TextLabelError)
                        if(!viewModel.hasSavedState) {
                            backButton.isInvisible= true
                            errorView.isVisible = true
                        }
                    } else {
                        phoneTextField.setErrorTextAppearance(R.style.TextLabel3)
                        passwordTextField.setErrorTextAppearance(R.style.TextLabel3)
                    }
                    // Runs in both cases, so a null value also clears the shown error.
                    passwordTextField.error = errorText
                }
            }
        }
        scope.launch {
            viewModel.uiState.collect { state ->
                binding.run {
                    // Progress while a login runs; a new attempt hides the error view, which shows
                    // the descriptor of any failure other than a 401 with a message.
                    loginProgressBar.isInvisible = state != UiStatus.LOADING
                    if (state == UiStatus.LOADING) {
                        errorView.isVisible = false
                    } else if (state is ErrorState) {
                        errorView.errorDescriptor = state.errorDescriptor
                        errorView.isVisible = true
                        // Giving the error view focus keeps focusChangeListener from hiding it
                        // right away.
                        errorView.requestFocus()
                    }
                }
            }
        }
    }

    override fun onViewStateRestored(savedInstanceState: Bundle?) {
        super.onViewStateRestored(savedInstanceState)
        // Runs after the saved view state is restored, so a restored number is kept and only an
        // empty field gets the prefix.
        if(binding.phoneField.text.isNullOrEmpty()) {
            binding.phoneField.setText(R.string.phone_prefix)
        }
    }

    companion object {
        /**
         * Bundle key for isPassVisible in onSaveInstanceState and onViewCreated.
         */
        const val KEY_IS_PASS_VISIBLE = "is_pass_visible"

        /**
         * The key the router stores a screen's arguments under.
         */
        const val LOGIN_PARAMETERS_KEY = "params"

    }
}
