/*
 * Extends Paint with a mode that changes how alpha and text locales are applied. The no-argument
 * and PorterDuff constructors both use mode 0.
 */
package app.ui.paint;

import graphics.AlphaUtils;

import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.os.Build;
import android.os.LocaleList;

public final class CompatPaint extends Paint {

   // 0: alpha goes through the color below API 30 and text locales are ignored
   public final int mode;


   public CompatPaint() {
      this.mode = 0;
   }


   public CompatPaint(int flags, int mode) {
      super(flags);
      this.mode = mode;
   }


   /**
    * Builds an anti-aliased paint that composites with the given PorterDuff mode.
    */
   public CompatPaint(PorterDuff.Mode porterDuffMode) {
      super(Paint.ANTI_ALIAS_FLAG);
      this.mode = 0;
      this.setXfermode(new PorterDuffXfermode(porterDuffMode));
   }


   private final void applyLocales(LocaleList locales) {
   }


   @Override
   public void setAlpha(int alpha) {
      switch(this.mode) {
      case 0:
         // Below API 30 the alpha is written into the color's top byte, and the 0xFFFFFF mask
         // keeps RGB. For example, color 0x80FF0000 with toAlpha giving 0x40 becomes 0x40FF0000.
         if (Build.VERSION.SDK_INT < 30) {
            int color = this.getColor();
            this.setColor(AlphaUtils.toAlpha(alpha) << 24 | color & 16777215);
         } else {
            super.setAlpha(AlphaUtils.toAlpha(alpha));
         }

         return;
      default:
         // Other modes pass alpha to Paint unchanged, without toAlpha.
         super.setAlpha(alpha);
         return;
      }
   }


   @Override
   public void setTextLocales(LocaleList locales) {
      switch(this.mode) {
      case 0:
         break;
      default:
         super.setTextLocales(locales);
         break;
      }
   }
}
