package listeners

import coil3.request.ImageRequest

/**
 * The palette screen's request listener. The screen reacts to the load through its target, so
 * every callback keeps coil's default (nothing).
 */
class RequestListener : ImageRequest.Listener
