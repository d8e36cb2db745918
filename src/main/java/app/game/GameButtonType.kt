package app.game

/**
 * The action buttons a match may offer, each opening one of its URLs in the web player: PLAY the
 * video, ANNOUNCEMENT the preview of an upcoming match, REVIEW the review. A button's view carries
 * its type as the tag.
 */
enum class GameButtonType {
    PLAY,
    ANNOUNCEMENT,
    REVIEW,
}
