package app.emoji

/** A signal with no content: a form submitted, a refresh requested. */
object FormEvent
