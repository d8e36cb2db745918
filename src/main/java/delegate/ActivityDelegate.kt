package delegate

/** The activity-scoped object the network provider builds at activity index 2: the activity's toasts. */
typealias ActivityDelegate = app.toast.ToastManager
