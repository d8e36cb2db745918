/*
 * Draws one circle of a page indicator at centerX, centerY once a primary style is set. Radius,
 * stroke width, scale factor, colors and the target position come from the primary holder's
 * config. The painter's own selectedPosition is compared with the config's target position to
 * choose the color and the paint.
 */
package app.indicator;

import android.graphics.Canvas;
import android.graphics.Paint;

import app.anim.AnimationKind;
import app.config.IndicatorConfig;
import app.draw.DotStyle;
import app.draw.Style;
import app.draw.StyleHolder;

public final class IndicatorPainter {
    public StyleHolder primaryHolder;
    public Style primaryStyle;
    public Style secondaryStyle;
    public StyleHolder secondaryHolder;
    public StyleHolder tertiaryHolder;
    public Style unselectedStyle;
    public DotStyle dotStyle;
    public int selectedPosition;
    public Style tertiaryStyle;
    public Style focusStyle;
    public int centerX;
    public int centerY;
    public Style selectedStyle;

    public final void drawIndicator(Canvas canvas, boolean inverted) {
        // Nothing is drawn until primaryStyle is set, even though every drawn value comes from
        // primaryHolder.
        if (this.primaryStyle != null) {
            int selectedPosition = this.selectedPosition;
            int centerX = this.centerX;
            int centerY = this.centerY;
            StyleHolder holder = this.primaryHolder;
            IndicatorConfig style = (IndicatorConfig) holder.config;
            float radius = style.radius;
            int strokeWidth = style.strokeWidth;
            float scaleFactor = style.scaleFactor;
            int color = style.selectedColor;
            int alternateColor = style.unselectedColor;
            int targetPosition = style.selectedPosition;
            AnimationKind animationStyle = style.getAnimationType();
            // The radius grows under SCALE when not inverted, or under SCALE_DOWN when inverted.
            // For example, radius 6 with factor 1.5 draws at 9.
            if (animationStyle == AnimationKind.SCALE && !inverted
                    || animationStyle == AnimationKind.SCALE_DOWN && inverted) {
                radius *= scaleFactor;
            }
            // Mismatched positions use the unselected color; a matching position keeps the
            // selected color.
            if (selectedPosition != targetPosition) {
                color = alternateColor;
            }
            Paint paint;
            // Under FILL, a non-matching dot is drawn as an outline with the config's stroke
            // width. Every other case uses the fill paint.
            if (animationStyle == AnimationKind.FILL && selectedPosition != targetPosition) {
                paint = (Paint) holder.strokePaint;
                paint.setStrokeWidth((float) strokeWidth);
            } else {
                paint = (Paint) holder.fillPaint;
            }
            // The holder's paint is shared, so its color is set on every call rather than carried
            // over from a previous dot.
            paint.setColor(color);
            canvas.drawCircle((float) centerX, (float) centerY, radius, paint);
        }
    }
}
