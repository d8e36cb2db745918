package app.fragment

import android.os.Bundle
import android.os.Parcelable
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import ru.vellanix.fnl.atv.R
import ru.vellanix.fnl.atv.screens.root.RootActivity

/**
 * The root fragment lives in R.id.subtitle and stacked fragments in R.id.ic_icon; backStackIndex
 * is the oldest entry's id, or -1 when the stack is empty.
 */
class FragmentRouter(activity: RootActivity) {

    var currentType: FragmentType? = null
    var currentFragment: Fragment? = null
    var overlayFragment: Fragment? = null
    var isDetached = false
    val fragmentManager: FragmentManager = activity.supportFragmentManager
    var backStackIndex = -1
    private val mutableCurrentType = MutableStateFlow<FragmentType?>(null)
    val currentTypeFlow: StateFlow<FragmentType?> = mutableCurrentType

    /**
     * The writable flow the root activity sets when it rebuilds this state after recreation.
     */
    val currentTypeState: MutableStateFlow<FragmentType?>
        get() = mutableCurrentType

    init {
        fragmentManager.addOnBackStackChangedListener(::onBackStackChanged)
    }

    private fun onBackStackChanged() {
        backStackIndexUpdate()

        // After a pop this is whatever now sits in R.id.ic_icon, or null once the stack is empty.
        overlayFragment = fragmentManager.findFragmentById(R.id.ic_icon)

        // Resyncs with the real detach state after pops.
        isDetached = currentFragment?.isDetached ?: false
    }

    fun instantiate(fragmentClass: Class<*>, args: Parcelable?): Fragment {
        val factory = fragmentManager.fragmentFactory
        val fragment = factory.instantiate(fragmentClass.classLoader!!, fragmentClass.name)
        if (args != null) {
            // Reuses existing arguments or attaches a fresh Bundle; args always go under "params".
            val arguments = fragment.arguments ?: Bundle().also { fragment.arguments = it }
            arguments.putParcelable("params", args)
        }
        return fragment
    }

    fun show(fragmentType: FragmentType, args: Parcelable?, asRoot: Boolean) {
        val manager = fragmentManager
        if (asRoot) {
            // Re-showing the same root without args is a no-op; with args it is recreated.
            if (args == null && fragmentType == currentType) {
                return
            }
            // a new root drops everything stacked since the first recorded entry
            if (backStackIndex != -1) {
                manager.popBackStack(backStackIndex, FragmentManager.POP_BACK_STACK_INCLUSIVE)
                backStackIndex = -1
            }
            if (fragmentType != currentType) {
                currentType = fragmentType
                mutableCurrentType.value = fragmentType
            }
        }
        val fragment = instantiate(fragmentType.fragmentClass, args)
        val transaction = manager.beginTransaction()
        if (asRoot) {
            // Not added to the back stack, so the root itself can't be popped.
            transaction.replace(R.id.subtitle, fragment)
            currentFragment = fragment
            isDetached = false
        } else {
            val current = currentFragment
            // Detaches the root only once, however many fragments are stacked above it.
            if (current != null && !isDetached) {
                isDetached = true
                transaction.detach(current)
            }
            transaction.replace(R.id.ic_icon, fragment)
            transaction.addToBackStack(null)
            overlayFragment = fragment
        }
        val backStackId = transaction.commit()
        // commit returns -1 unless the transaction was added to the back stack; only the first
        // stacked entry is recorded, so popping it inclusively clears everything above the root.
        if (backStackIndex == -1 && backStackId > -1) {
            backStackIndex = backStackId
        }
    }

    /**
     * Re-reads the oldest back-stack entry from a restored fragment manager.
     */
    fun reset() {
        backStackIndexUpdate()
    }

    fun backStackIndexUpdate() {
        backStackIndex = if (fragmentManager.backStackEntryCount > 0) {
            // Entry 0 is the oldest, the one a new root pops inclusively.
            fragmentManager.getBackStackEntryAt(0).id
        } else {
            -1
        }
    }
}
