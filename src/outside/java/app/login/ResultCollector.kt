/*
 * Draws the login screen from a StateFlow of page states: form content, loading, or an error that
 * carries a descriptor. Each branch sets the owner's background and then the visibility of nearly
 * every view in the owner's binding, so each state overrides what the previous one left.
 * collectLatest cancels the Content branch's pending work when a newer state arrives. The binding
 * must be non-null whenever a state is handled, or the !! throws.
 */
package app.login

import app.state.ErrorState
import app.state.PageState
import app.state.UiStateLoading
import androidx.core.view.isGone
import androidx.core.view.isInvisible
import androidx.core.view.isVisible
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.collectLatest

/**
 * Suspends until the calling coroutine is cancelled, since a StateFlow never completes.
 */
suspend fun ResultCollector(
    flow: StateFlow<PageState>,
    owner: LoginFragment,
) {
    // Unlike collect, collectLatest cancels the running block when a newer state arrives;
    // StateFlow also skips values equal to the current one, so a repeated state redraws nothing.
    flow.collectLatest { result ->
        when (result) {
            UiStateLoading.Content -> {
                // Content and Loading pass the same resource id; only the error branch passes 0.
                owner.setBackgroundResource(2131230848)
                owner.binding!!.apply {
                    progress.isGone = true
                    errorDesc.isGone = true
                    // The error view is both hidden and cleared, so a previous error's descriptor
                    // does not stay bound to it.
                    errorDesc.setErrorDescriptor(null)
                    headerText.isVisible = true
                    errorText.isVisible = true
                    errorImg.isVisible = true
                    emailText.isVisible = true
                    passwordText.isVisible = true
                    emailError.isVisible = true
                    passwordError.isVisible = true

                    // The two password toggles stay invisible here, keeping their layout space,
                    // while the rest of the form becomes visible.
                    visibilityPassword.isInvisible = true
                    invisibilityPassword.isInvisible = true
                    passwordText.isVisible = true
                    emailLabel.isVisible = true
                    emailHint.isVisible = true
                    emailEdit.isVisible = true
                    emailUnderline.isVisible = true
                    passwordLabel.isVisible = true
                    passwordHint.isVisible = true
                    passwordUnderline.isVisible = true
                    privacyPolicyText.isVisible = true
                    privacyPolicyLink.isVisible = true
                    loginBtn.isVisible = true
                    noRegValue.isVisible = true
                    registerBtn.isVisible = true

                    // The flag lives on the owner, not in the binding, so none of these branches
                    // reset it.
                    owner.setPasswordVisible(owner.isPassVisible)

                    // если фокус остался на корне, переводим его на поле пароля
                    this.root.focusableViewAvailable(this.root)
                    if (this.root.hasFocus()) passwordEdit.requestFocus()
                }

                // coroutineScope returns only after any children launched inside it finish; a
                // newer state cancels this wait through collectLatest.
                coroutineScope {
                    owner.postWithBackDelay(owner.requestDescription())
                }
            }

            UiStateLoading.Loading -> {

                owner.setBackgroundResource(2131230848)
                owner.binding!!.apply {
                    // isInvisible rather than isGone keeps the hidden views' space, so the layout
                    // does not shift while progress shows; the header stays visible.
                    progress.isVisible = true
                    errorDesc.isGone = true
                    errorDesc.setErrorDescriptor(null)
                    headerText.isVisible = true
                    errorText.isInvisible = true
                    errorImg.isInvisible = true
                    emailText.isInvisible = true
                    emailError.isInvisible = true
                    passwordError.isInvisible = true

                    visibilityPassword.isInvisible = true
                    invisibilityPassword.isInvisible = true
                    passwordText.isInvisible = true
                    emailLabel.isInvisible = true
                    emailHint.isInvisible = true
                    emailEdit.isInvisible = true
                    emailUnderline.isInvisible = true
                    passwordLabel.isInvisible = true
                    passwordHint.isInvisible = true
                    passwordUnderline.isInvisible = true
                    privacyPolicyText.isInvisible = true
                    privacyPolicyLink.isInvisible = true
                    loginBtn.isInvisible = true
                    noRegValue.isInvisible = true
                    registerBtn.isInvisible = true
                }
            }

            is ErrorState -> {

                owner.setBackgroundResource(0)
                owner.binding!!.apply {
                    progress.isVisible = false
                    errorDesc.isVisible = true
                    // The descriptor is set while errorDesc is already visible and before the
                    // focus check, so the view can take focus with its content in place.
                    errorDesc.setErrorDescriptor(result.errorDescriptor)
                    // если фокус остался на корне, переводим его на описание ошибки
                    this.root.focusableViewAvailable(this.root)
                    if (this.root.hasFocus()) errorDesc.requestFocus()
                    // Unlike Loading, the error state also hides the header.
                    headerText.isInvisible = true
                    errorText.isInvisible = true
                    errorImg.isInvisible = true
                    emailText.isInvisible = true
                    passwordText.isInvisible = true
                    emailError.isInvisible = true
                    passwordError.isInvisible = true

                    visibilityPassword.isInvisible = true
                    invisibilityPassword.isInvisible = true
                    passwordText.isInvisible = true
                    emailLabel.isInvisible = true
                    emailHint.isInvisible = true
                    emailEdit.isInvisible = true
                    emailUnderline.isInvisible = true
                    passwordLabel.isInvisible = true
                    passwordHint.isInvisible = true
                    passwordUnderline.isInvisible = true
                    privacyPolicyText.isInvisible = true
                    privacyPolicyLink.isInvisible = true
                    loginBtn.isInvisible = true
                    noRegValue.isInvisible = true
                    registerBtn.isInvisible = true
                }
            }

        }
    }
}
