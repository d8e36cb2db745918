/*
 * Percent-encodes and percent-decodes string ranges. Each public entry point first scans the range
 * and returns a plain substring when no character needs work. Otherwise it passes a fresh f, the
 * prefix, and the rest of the range to a private overload from the first such character, and
 * returns the result of S(). Encoding escapes control characters, DEL, non-ASCII unless
 * unicodeAllowed, members of encodeSet, and '%' and '+' under their flag rules.
 */
package app.dorremex

import H3.f

import r3.c_2

/**
 * Percent-encoding and percent-decoding of URL components.
 */
internal object UrlCodec {

    /**
     * These are uppercase digits, indexed by a 4-bit value from 0 to 15.
     */
    val HEX_DIGITS = charArrayOf(
        '0', '1', '2', '3', '4', '5', '6', '7', '8', '9',
        'A', 'B', 'C', 'D', 'E', 'F'
    )

    fun percentEncode(
        string: String,
        encodeSet: String,
        alreadyEncoded: Boolean,
        strict: Boolean,
        plusIsSpace: Boolean,
        unicodeAllowed: Boolean,
    ): String {
        // This overload covers the whole string, with the caller giving every flag.
        return percentEncode(string, 0, string.length, encodeSet, alreadyEncoded, strict, plusIsSpace, unicodeAllowed)
    }

    /**
     * @param startPos start of the input range (inclusive)
     * @param endPos   end of the input range (exclusive)
     */
    fun percentEncode(
        string: String,
        startPos: Int = 0,
        endPos: Int = string.length,
        encodeSet: String,
        alreadyEncoded: Boolean = false,
        strict: Boolean = false,
        plusIsSpace: Boolean = false,
        unicodeAllowed: Boolean = false,
    ): String {
        var i = startPos
        while (i < endPos) {
            val c = string.codePointAt(i)
            // This test must match the one in the private overload, or the fast path would return
            // text that the slow path would have changed.
            if (c < 0x20 || c == 0x7f ||
                (c >= 0x80 && !unicodeAllowed) ||
                encodeSet.contains(c.toChar()) ||
                c == '%'.code && (!alreadyEncoded || strict && !isPercentEscape(string, i, endPos)) ||
                c == '+'.code && plusIsSpace
            ) {
                val out = f()
                out.e0(string, startPos, i)
                percentEncode(out, string, i, endPos, encodeSet, alreadyEncoded, strict, plusIsSpace, unicodeAllowed)
                return out.S()
            }
            // Stepping by charCount keeps a surrogate pair together as one code point.
            i += Character.charCount(c)
        }
        return string.substring(startPos, endPos)
    }

    private fun percentEncode(
        out: f,
        string: String,
        startPos: Int,
        endPos: Int,
        encodeSet: String,
        alreadyEncoded: Boolean,
        strict: Boolean,
        plusIsSpace: Boolean,
        unicodeAllowed: Boolean,
    ) {
        // The buffer is created only on the first character that needs escaping, and it is then
        // reused for later ones.
        var encodedCharBuffer: f? = null
        var i = startPos
        while (i < endPos) {
            val codePoint = string.codePointAt(i)
            val isAlreadyEncoded =
                alreadyEncoded &&
                    (codePoint == '\t'.code || codePoint == '\n'.code || codePoint == '\u000C'.code || codePoint == '\r'.code)

            if (isAlreadyEncoded) {
                // Skip forbidden but tolerated characters when re-encoding.
            } else if (codePoint == ' '.code && encodeSet === " !\"#$&'()+,/:;<=>?@[\\]^`{|}~") {
                // Identity check against the form-encoding set: a space becomes '+'.
                out.d0("+")
            } else if (codePoint == '+'.code && plusIsSpace) {
                // When the text is not yet encoded, a literal '+' becomes "%2B", so it is not
                // later read as a space.
                out.d0(if (alreadyEncoded) "+" else "%2B")
            } else if (codePoint < 0x20 ||
                codePoint == 0x7f ||
                codePoint >= 0x80 && !unicodeAllowed ||
                encodeSet.contains(codePoint.toChar()) ||
                codePoint == '%'.code && (!alreadyEncoded || strict && !isPercentEscape(string, i, endPos))
            ) {
                if (encodedCharBuffer == null) encodedCharBuffer = f()
                encodedCharBuffer.f0(codePoint)
                // Each value from D() is masked to 8 bits and written as '%' and two hex digits;
                // 0xE9 gives b shr 4 = 14 → 'E' and b and 0xf = 9 → '9', so "%E9".
                while (!encodedCharBuffer.p()) {
                    val b = encodedCharBuffer.D().toInt() and 0xff
                    out.Z('%'.code)
                    out.Z(HEX_DIGITS[b shr 4 and 0xf].code)
                    out.Z(HEX_DIGITS[b and 0xf].code)
                }
            } else {
                out.f0(codePoint)
            }
            i += Character.charCount(codePoint)
        }
    }

    fun isPercentEscape(string: String, pos: Int, end: Int): Boolean {
        // This needs '%' plus two characters inside the range; for "100%" the check fails at the
        // '%', so with strict it gets escaped.
        return pos + 2 < end &&
            string[pos] == '%' &&
            c_2.m(string[pos + 1]) != -1 &&
            c_2.m(string[pos + 2]) != -1
    }

    /**
     * A '%' or a '+' with plusIsSpace is what forces the slow path; otherwise the substring is
     * returned unchanged.
     */
    fun percentDecode(
        encoded: String,
        pos: Int = 0,
        limit: Int = encoded.length,
        plusIsSpace: Boolean = false,
    ): String {
        // Detect fast-path: no special characters.
        for (i in pos until limit) {
            val c = encoded[i]
            if (c == '%' || (c == '+' && plusIsSpace)) {
                val out = f()
                out.e0(encoded, pos, i)
                percentDecode(out, encoded, i, limit, plusIsSpace)
                return out.S()
            }
        }
        return encoded.substring(pos, limit)
    }

    private fun percentDecode(
        out: f,
        encoded: String,
        pos: Int,
        limit: Int,
        plusIsSpace: Boolean,
    ) {
        var i = pos
        while (i < limit) {
            val c = encoded.codePointAt(i)
            when {
                // A '%' with fewer than two characters after it falls through to the else branch
                // and is kept as it is.
                c == '%'.code && i + 2 < limit -> {
                    val d1 = c_2.m(encoded[i + 1])
                    val d2 = c_2.m(encoded[i + 2])
                    if (d1 != -1 && d2 != -1) {
                        // The digit values are combined high then low, so d1 = 2 and d2 = 0 give
                        // 0x20; the i += 2 skips the two digits.
                        out.Z((d1 shl 4) + d2)
                        i += 2
                    } else {
                        // With an invalid digit, only the '%' is kept here, and the next
                        // characters are handled normally in later rounds.
                        out.f0(c)
                    }
                }

                c == '+'.code && plusIsSpace -> out.Z(' '.code)
                else -> out.f0(c)
            }
            i += Character.charCount(c)
        }
    }
}
