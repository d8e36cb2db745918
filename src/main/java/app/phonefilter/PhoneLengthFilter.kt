package app.phonefilter

import android.text.InputFilter
import android.text.Spanned

class PhoneLengthFilter : InputFilter {
    override fun filter(
        source: CharSequence,
        start: Int,
        end: Int,
        dest: Spanned,
        dstart: Int,
        dend: Int
    ): CharSequence? {
        // Empty source is a deletion. Returning the deleted slice cancels it when it would remove
        // a leading 7, or the 7 after a leading '+', that more than 11 characters still follow.
        if (0 == end - start) {
            if ((dend - dstart > 0)  // Deletion
                && dest.isNotEmpty() // not empty
                && (0 == dstart || (1 == dstart && '+' == dest[0]))  // at the start or right after a leading +
                && dest.length - dend > 11  // enough symbols
                && '7' == dest[dend]  // followed by 7
            ) {
                return dest.subSequence(dstart, dend)  // keep the deleted text
            }
            return null
        }
        var startOverride = start
        val hasPlus: Int
        val maxLength: Int
        if (0 == dstart) {  // inserting at the start
            hasPlus = if (dest.isNotEmpty() && '+' == dest[0]) 1 else 0
            if (0 == dend && 0 != hasPlus) {  // nothing goes before a leading +
                return ""
            }
            if ('+' == source[start]) {  // paste or insert + at start
                // 7 right after the +
                maxLength = if ((1 == end - start && dest.isNotEmpty() && '7' == dest[0]) || (end - start > 1 && '7' == source[start + 1])) 12 else 16
            } else {
                // no +, starting with 7
                maxLength = if ('7' == source[start]) 11 else 15
            }
        } else {
            // a + is dropped when not inserted at the start
            if ('+' == source[start]) {
                ++startOverride
                // only + was inserted
                if (startOverride == end) {
                    // Returning the replaced text leaves the field unchanged.
                    return dest.subSequence(dstart, dend)
                }
            }
            maxLength = if ('+' == dest[0]) {
                // 7 right after the leading +
                if ((1 == dstart && '7' == source[startOverride])
                    || (dstart > 1 && dest.length > 1 && '7' == dest[1])
                ) 12 else 16
            } else {
                if ('7' == dest[0]) 11 else 15
            }
        }

        // Room left after the replaced span is freed: cap 12, field "+7999", pure insert gives 7.
        val remainingLen = maxLength - dest.length + (dend - dstart)
        if (remainingLen <= 0)
            return ""
        if (remainingLen >= end - startOverride) return null
        var endNew = startOverride + remainingLen
        // Never cut between surrogate halves; if that leaves nothing, insert nothing.
        if (Character.isHighSurrogate(source[endNew - 1])) { if (--endNew == startOverride) return "" }
        return source.subSequence(startOverride, endNew)
    }
}
