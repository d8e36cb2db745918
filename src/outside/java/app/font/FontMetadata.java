/*
 * Immutable value holding a validity flag, a version number and the byte array it was given.
 */
package app.font;

public final class FontMetadata {
    public final boolean valid;
    public final int version;
    public final byte[] data;

    public FontMetadata(boolean valid, int version, byte[] data) {
        this.version = version;
        this.data = data;
        this.valid = valid;
    }
}
