/*
 * Returns a suspend block that passes a kind-0 StateHandler wrapping block to events.a.
 */
package app.emoji

fun collectState(events: app.sync.M_2<*>, block: () -> Unit): suspend Y2.s_2.() -> Unit = {
    events.a(StateHandler(block))
}
