package holder

/** The no-argument singleton the network provider builds at index 12. */
typealias InstanceHolder = app.fragment.FragmentNavigator
