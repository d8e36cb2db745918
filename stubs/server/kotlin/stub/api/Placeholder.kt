/*
 * Placeholder images of the stand-in API server: a small PNG of one solid colour, drawn here from the
 * image's path (the same path always gives the same colour). No real art.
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
        return StubReply(200, "image/png", solidPng(width, height, hsvToRgb(hue, 0.55f, 0.6f)))
    }

    fun solidPng(width: Int, height: Int, rgb: Int): ByteArray {
        val raw = ByteArrayOutputStream()
        repeat(height) {
            raw.write(0) // filter: none
            repeat(width) {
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
