/*
 * Placeholder images of the stand-in API server: a small PNG of one solid colour, drawn here from the
 * image's path (the same path always gives the same colour), and a striped one for uploads. No real art.
 */
package stub.api

import java.io.ByteArrayOutputStream
import java.io.DataOutputStream
import java.util.zip.CRC32
import java.util.zip.DeflaterOutputStream

object Placeholder {

    /** The image at [path] ("img/<kind>/<name>.png"): wide for banners, games and videos, square otherwise. */
    fun png(path: String): StubReply {
        val kind = path.split('/').getOrNull(1)
        val (width, height) = if (kind in setOf("banner", "game", "video", "poster")) 64 to 36 else 16 to 16
        val hue = (path.hashCode() and 0x7fffffff) % 360
        return StubReply(200, "image/png", stripedPng(width, height, listOf(hsvToRgb(hue, 0.55f, 0.6f))))
    }

    /**
     * An uploaded image ("upload/..."): six vertical stripes, one in the ranges of each of Palette's
     * six default targets (HSL saturation 0.8 or 0.3, lightness 0.74, 0.5 or 0.26), so that every
     * swatch is found.
     */
    fun upload(): StubReply = StubReply(200, "image/png", stripedPng(60, 36, listOf(
        0xF2F288, // light vibrant: hue 60
        0x1AA1E6, // vibrant: hue 200
        0x540D77, // dark vibrant: hue 280
        0xD1A9D1, // light muted: hue 300
        0x59A659, // muted: hue 120
        0x2E4956, // dark muted: hue 200
    )))

    /** A PNG of equal vertical stripes in [colours], left to right; one colour makes it solid. */
    fun stripedPng(width: Int, height: Int, colours: List<Int>): ByteArray {
        val raw = ByteArrayOutputStream()
        repeat(height) {
            raw.write(0) // filter: none
            for (x in 0 until width) {
                val rgb = colours[x * colours.size / width]
                raw.write(rgb shr 16 and 0xff)
                raw.write(rgb shr 8 and 0xff)
                raw.write(rgb and 0xff)
            }
        }
        val pixels = ByteArrayOutputStream().also { out -> DeflaterOutputStream(out).use { it.write(raw.toByteArray()) } }
        val header = ByteArrayOutputStream().also { out ->
            DataOutputStream(out).apply {
                writeInt(width)
                writeInt(height)
                writeByte(8) // bit depth
                writeByte(2) // colour type: RGB
                writeByte(0)
                writeByte(0)
                writeByte(0)
            }
        }
        val png = ByteArrayOutputStream()
        png.write(byteArrayOf(0x89.toByte(), 'P'.code.toByte(), 'N'.code.toByte(), 'G'.code.toByte(), 13, 10, 26, 10))
        chunk(png, "IHDR", header.toByteArray())
        chunk(png, "IDAT", pixels.toByteArray())
        chunk(png, "IEND", ByteArray(0))
        return png.toByteArray()
    }

    private fun chunk(out: ByteArrayOutputStream, type: String, data: ByteArray) {
        val typeBytes = type.toByteArray(Charsets.US_ASCII)
        val crc = CRC32().apply {
            update(typeBytes)
            update(data)
        }
        DataOutputStream(out).apply {
            writeInt(data.size)
            write(typeBytes)
            write(data)
            writeInt(crc.value.toInt())
        }
    }

    private fun hsvToRgb(hue: Int, s: Float, v: Float): Int {
        val c = v * s
        val x = c * (1 - Math.abs(hue / 60f % 2 - 1))
        val m = v - c
        val (r, g, b) = when (hue / 60) {
            0 -> Triple(c, x, 0f)
            1 -> Triple(x, c, 0f)
            2 -> Triple(0f, c, x)
            3 -> Triple(0f, x, c)
            4 -> Triple(x, 0f, c)
            else -> Triple(c, 0f, x)
        }
        fun byte(f: Float) = ((f + m) * 255).toInt().coerceIn(0, 255)
        return byte(r) shl 16 or (byte(g) shl 8) or byte(b)
    }
}
