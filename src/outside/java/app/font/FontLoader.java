/*
 * Holds what a font load from assets needs: a callback, an executor, a file name, a target file,
 * and a signature byte array picked by SDK level in the constructor. openAssetStream opens an
 * asset through its file descriptor and reports compressed assets to the callback instead of
 * throwing. dispatchCallback posts a result back to the callback on the executor, wrapped in a
 * PendingUpdate.
 */
package app.font;

import android.content.res.AssetFileDescriptor;
import android.content.res.AssetManager;
import android.os.Build;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.Serializable;
import java.util.concurrent.Executor;

public final class FontLoader {
    public final LoadCallback callback;
    public final byte[] signature;
    public final Executor executor;
    public final String fileName;
    public final File file;
    public boolean loaded = false;
    public byte[] buffer;
    public FontEntry[] entries;

    public FontLoader(AssetManager assets, Executor executor, LoadCallback callback, String fileName, File file) {
        this.executor = executor;
        this.callback = callback;
        this.fileName = fileName;
        this.file = file;

        // pick the signature matching the running SDK level
        int sdk = Build.VERSION.SDK_INT;
        // SDK 31 and up share one signature, and 28 to 30 share another. Levels below 26, such as
        // 25, fall to the default and leave signature null.
        if (sdk >= 31) {
            signature = FontStore.sig31;
        } else {
            switch (sdk) {
                case 26:
                    signature = FontStore.sig26;
                    break;

                case 27:
                    signature = FontStore.sig27;
                    break;

                case 28:
                case 29:
                case 30:
                    signature = FontStore.sig28To30;
                    break;

                default:
                    signature = null;
            }
        }
    }

    public final FileInputStream openAssetStream(AssetManager assets, String name) throws IOException {
        try {
            AssetFileDescriptor descriptor = assets.openFd(name);
            return descriptor.createInputStream();
        } catch (FileNotFoundException e) {
            String msg = e.getMessage();
            if (msg != null && msg.contains("compressed")) {
                callback.onCompressedFile();
            }
            return null;
        }
    }

    /**
     * The callback runs on whatever thread the executor uses, and the position becomes the
     * callback's result code.
     */
    public final void dispatchCallback(int position, Serializable result) {
        PendingUpdate update = new PendingUpdate(this, position, result);
        executor.execute(update);
    }
}
