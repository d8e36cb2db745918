package app.fragment2

/**
 * The logout's progress: Marker.IDLE nothing running, Marker.LOGGING_OUT logging out, LogoutError
 * failed.
 */
abstract class LogoutState
