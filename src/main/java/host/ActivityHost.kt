package host

/** The activity-scoped object the network provider builds at activity index 0: the activity's screen router. */
typealias ActivityHost = app.fragment.FragmentRouter
