/*
 * Lambda that creates a SemaphoreSegment from an id and the previous segment, passing 0 as the
 * third argument.
 */
package app.sync2

private val SEGMENT_FACTORY = { id: Long, prev: SemaphoreSegment -> SemaphoreSegment(id, prev, 0) }
