package app.emoji

import android.content.Context
import app.api.entities.AuthorizationCode
import app.api.entities.Game
import java.util.concurrent.TimeUnit

/**
 * Kind selects the function; several kinds share an identical body.
 */
class FunctionDispatcher(val kind: Int) : (Any?) -> Any? {

    override fun invoke(value: Any?): Any? {
        return when (kind) {
            0 -> Unit
            1 -> v0.m_2.c(r1.a_2.w((value as H0.h).a, 2131230920))
            2 -> v0.m_2.c(r1.a_2.w((value as H0.h).a, 2131230920))
            3 -> v0.m_2.c(r1.a_2.w((value as H0.h).a, 2131230920))
            4 -> {
                val entry = value as I3.k_2
                I3.i_2.f_2
                U1.f.l(entry.a)
            }
            5 -> true
            6 -> 1.0f
            7 -> (value as Context).resources.displayMetrics.density
            8 -> (value as Game).id
            9 -> (value as Game).id
            10 -> (value as Game).id
            11 -> (value as Game).id
            12 -> {
                val entity = value as TimedEntity
                // expiresIn is in seconds and converted to milliseconds, e.g. 3600 becomes
                // 3600000.
                D0.g_2.I(entity, TimeUnit.SECONDS.toMillis((entity.value as AuthorizationCode).expiresIn))
            }
            13 -> (value as Char) == '-'
            14 -> (value as Char) == '-'
            15 -> {
                val char = value as Char
                // Both upper and lower case T match.
                char == 'T' || char == 't'
            }
            16 -> (value as Char) == ':'
            17 -> (value as Char) == ':'
            18 -> (value as Char) in '0'..'9'
            // Returns null instead of throwing when the value has another type.
            19 -> value as? Y2.p_2
            20 -> {
                val builder = value as k3.a_2
                k3.a_2.a(builder, "JsonPrimitive", n3.n_2(D0.k_2(17)))
                k3.a_2.a(builder, "JsonNull", n3.n_2(D0.k_2(18)))
                k3.a_2.a(builder, "JsonLiteral", n3.n_2(D0.k_2(19)))
                k3.a_2.a(builder, "JsonObject", n3.n_2(D0.k_2(20)))
                k3.a_2.a(builder, "JsonArray", n3.n_2(D0.k_2(21)))
                Unit
            }
            else -> {
                val entry = value as Map.Entry<*, *>
                val key = entry.key as String
                val element = entry.value as n3.k_2
                val builder = StringBuilder()
                o3.v_2.a(builder, key)
                // Result is the key as appended by o3.v_2.a, then a colon, then the element's
                // string form.
                builder.append(':').append(element).toString()
            }
        }
    }
}
