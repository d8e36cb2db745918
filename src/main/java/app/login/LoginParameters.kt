/*
 * Parcelable arguments holding the navigation action to run after login.
 */
package app.login

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class LoginParameters(
    val actionAfterLogin: NavAction
) : Parcelable
