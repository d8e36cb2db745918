package app.callback

import androidx.fragment.app.Fragment

/**
 * The link from the home list's adapter to the fragment that shows it.
 */
class FragmentRef(val fragment: Fragment)
