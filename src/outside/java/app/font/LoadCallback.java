/*
 * Receives a font load result with its code, and is told when an asset is stored compressed.
 */
package app.font;

import java.io.Serializable;

public interface LoadCallback {
    void deliverResult(int resultCode, Serializable result);
    void onCompressedFile();
}
