package app.fragment2

/**
 * The logout's progress: Marker.first nothing running, Marker.second logging out, LogoutError
 * failed.
 */
abstract class LogoutState

/**
 * The base the two Marker instances (Java) extend.
 */
abstract class MarkerBase : LogoutState()
