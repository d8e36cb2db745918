// Stand-in for com.rd.PageIndicatorView (romandanylyk's PageIndicatorView library), which no
// served repository has. It offers only what the app calls, setCount and setSelection, and draws
// one dot per page with the selected dot highlighted.
package com.rd;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

public class PageIndicatorView extends View {

   private static final int SELECTED_COLOR = 0xFFFFFFFF;
   private static final int UNSELECTED_COLOR = 0x66FFFFFF;

   private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
   private final float radius;
   private final float spacing;
   private int count;
   private int selection;


   public PageIndicatorView(Context context) {
      this(context, null);
   }


   public PageIndicatorView(Context context, AttributeSet attrs) {
      super(context, attrs);
      float density = context.getResources().getDisplayMetrics().density;
      radius = 3 * density;
      spacing = 8 * density;
   }


   public int getCount() {
      return count;
   }


   /**
    * Shows count dots; a selection past the new count moves to the last dot.
    */
   public void setCount(int count) {
      this.count = Math.max(0, count);
      if (selection >= this.count) {
         selection = Math.max(0, this.count - 1);
      }
      requestLayout();
      invalidate();
   }


   public int getSelection() {
      return selection;
   }


   public void setSelection(int position) {
      if (position < 0 || position >= count || position == selection) {
         return;
      }
      selection = position;
      invalidate();
   }


   @Override
   protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
      int width = (int)Math.ceil(count * 2 * radius + Math.max(0, count - 1) * spacing) + getPaddingLeft() + getPaddingRight();
      int height = (int)Math.ceil(2 * radius) + getPaddingTop() + getPaddingBottom();
      setMeasuredDimension(resolveSize(width, widthMeasureSpec), resolveSize(height, heightMeasureSpec));
   }


   @Override
   protected void onDraw(Canvas canvas) {
      float y = getHeight() / 2f;
      float x = getPaddingLeft() + radius;
      for (int i = 0; i < count; i++) {
         paint.setColor(i == selection ? SELECTED_COLOR : UNSELECTED_COLOR);
         canvas.drawCircle(x, y, radius, paint);
         x += 2 * radius + spacing;
      }
   }
}
