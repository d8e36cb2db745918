/*
 * Two shared singleton logout states, idle and logging out, told apart by identity.
 */
package app.fragment2;

public final class Marker extends LogoutState {
    public static final Marker IDLE = new Marker();
    public static final Marker LOGGING_OUT = new Marker();
}
