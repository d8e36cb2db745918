package state

/** The singleton the network provider builds at index 0 and hands to the repositories. */
typealias SharedState = app.lifecycle.ActivityLifecycleTracker
