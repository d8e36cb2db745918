package app.fragment2

import app.api.entities.UserProfile
import app.emoji.EmojiInitializer

// The names the state loader reads the profile and fetches the avatar by.

val UserProfile.picture: String?
    get() = avatarUrl

val UserProfile.contactPhone: String?
    get() = phone

/**
 * Puts the picture into the image cache before the screen shows it; a failure is ignored.
 */
suspend fun EmojiInitializer.fetch(url: String?) = loadSafely(url)
