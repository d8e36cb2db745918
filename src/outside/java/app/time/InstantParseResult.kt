/*
 * Holds either nothing (kind 0) or a failed Instant parse (kind 1), depending on which constructor
 * ran. toInstant throws in both kinds, with the error text and the input passed through
 * DateTimeFormatterUtil.truncate with 64. For kind 1, equals, hashCode and toString fall back to
 * Object. For kind 0 they treat the two string fields as a pair.
 */
package app.time

import datetime.DateTimeFormatterUtil
import datetime.DateTimeParseException
import datetime.Instant
import datetime.TemporalAccessor
import util.PairKey

class InstantParseResult : TemporalAccessor {
    // 0: plain pair of strings, 1: failed instant parse
    private val kind: Int
    private var errorText: String? = null
    private var parsedData: String? = null

    constructor() {
        kind = 0
    }

    constructor(error: String, input: String?) {
        kind = 1
        this.errorText = error
        this.parsedData = input
    }

    override fun toInstant(): Instant {
        throw DateTimeParseException("$errorText when parsing an Instant from \"${DateTimeFormatterUtil.truncate(64, parsedData)}\"")
    }

    override fun equals(other: Any?): Boolean {
        return when (kind) {
            0 -> {
                if (other is PairKey) {
                    // only an empty pair compares equal; any set part fails with an NPE
                    if (errorText != null) {
                        throw NullPointerException()
                    }
                    if (parsedData != null) {
                        throw NullPointerException()
                    }
                    true
                } else {
                    false
                }
            }
            else -> super.equals(other)
        }
    }

    override fun hashCode(): Int = when (kind) {
        // With both fields null, as the no-argument constructor leaves them, this is 0 xor 0 = 0.
        0 -> (errorText?.hashCode() ?: 0) xor (parsedData?.hashCode() ?: 0)
        else -> super.hashCode()
    }

    override fun toString(): String = when (kind) {
        // With both fields null this gives Pair{null null}.
        0 -> "Pair{$errorText $parsedData}"
        else -> super.toString()
    }

}
