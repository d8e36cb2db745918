/*
 * Two-step font preload. Kind 0 creates a one-thread executor and submits a kind-1 copy of itself,
 * so the load runs off the calling thread. Any other kind loads fonts through FontStore with the
 * default fetch parameters and a new request callback.
 */
package app.font;

import android.content.Context;

import java.util.concurrent.Executor;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

import app.fetch.FetchParams;

public final class FontPreloadTask implements Runnable {
    public final int kind;
    public final Context context;

    public FontPreloadTask(Context context, int kind) {
        this.kind = kind;
        this.context = context;
    }

    @Override
    public final void run() {
        switch (kind) {
            case 0: {
                // With core size 0 and an unbounded queue, one worker still starts for the
                // submitted task. With zero keep-alive, that thread exits once the queue is empty.
                Executor executor = new ThreadPoolExecutor(
                        0,
                        1,
                        0L, TimeUnit.MILLISECONDS,
                        new LinkedBlockingQueue());
                executor.execute(new FontPreloadTask(context, 1));
                break;
            }

            default: {
                FontRequestCallback callback = new FontRequestCallback();
                FetchParams params = FontStore.defaultParams;
                FontStore.load(context, callback, params, false);
            }
        }
    }
}
