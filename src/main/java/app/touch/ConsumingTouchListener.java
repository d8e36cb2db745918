package app.touch;

import android.view.MotionEvent;
import android.view.View;

/**
 * Consumes every touch on the view it is set on, so touches do not reach the views below.
 */
public final class ConsumingTouchListener implements View.OnTouchListener {
    public final int kind;

    public ConsumingTouchListener(int kind) {
        this.kind = kind;
    }

    @Override
    public final boolean onTouch(View view, MotionEvent event) {
        return true;
    }
}
