/*
 * Gives screens one entry point for navigation, using the RootActivity and FragmentRouter assigned
 * to its two properties. Each call that needs one of them does nothing while it is null. navigate
 * and navigateToLogin go through FragmentRouter.show, while replaceFragment drives the router's
 * fragment manager directly. setFragmentResult sends a result under the same "params" key the
 * router uses for fragment arguments.
 */
package app.fragment

import android.os.Bundle
import android.os.Parcelable
import app.login.LoginParameters
import app.login.NavAction
import ru.vellanix.fnl.atv.R
import ru.vellanix.fnl.atv.screens.root.RootActivity

class FragmentNavigator {

    var activity: RootActivity? = null
    var router: FragmentRouter? = null

    fun dispatchBack() {
        activity?.onBackPressedDispatcher?.onBackPressed()
    }

    fun navigateToLogin() {
        navigate(FragmentType.LOGIN, LoginParameters(NavAction.GO_BACK), false)
    }

    fun replaceFragment(fragmentType: FragmentType, args: Parcelable?) {
        router?.let {
            val transaction = it.fragmentManager.beginTransaction()

            // Removing both the root and the overlay leaves the new fragment as the only one
            // shown, and since the step goes on the back stack, back restores them.
            it.currentFragment?.let(transaction::remove)
            it.overlayFragment?.let(transaction::remove)

            val fragment = it.instantiate(
                    fragmentType.fragmentClass,
                    args
            )

            transaction.add(R.id.ic_icon, fragment)

            transaction.addToBackStack(null)

            // The router's overlay now points at this fragment, which is what its back-stack
            // listener re-reads after a pop.
            it.overlayFragment = fragment

            val backStackId = transaction.commit()

            // The id is recorded only when none is stored yet, as in FragmentRouter.show, so a
            // later root navigation pops this entry as well.
            if (it.backStackIndex == -1 && backStackId > -1) {
                it.backStackIndex = backStackId
            }

        }
    }

    fun navigate(fragmentType: FragmentType, args: Parcelable?, asRoot: Boolean) {
        // true replaces the root, false stacks above it.
        router?.show(fragmentType, args, asRoot)
    }

    /**
     * Stacks the screen above the current root.
     */
    fun navigate(fragmentType: FragmentType, args: Parcelable?) {
        navigate(fragmentType, args, false)
    }

    fun setFragmentResult(key: String, args: Parcelable?) {
        val manager = activity?.supportFragmentManager
        manager?.let {
            val bundle = Bundle()
            bundle.putParcelable("params", args)
            it.setFragmentResult(key, bundle)
        }
    }
}
