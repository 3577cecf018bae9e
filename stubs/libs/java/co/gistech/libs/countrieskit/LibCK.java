// Stand-in for co.gistech LibCK (countries kit), which no reachable registry serves. The flag of a
// country is drawn from its ISO 3166 code as the Unicode flag (two regional indicator letters),
// so no flag images are needed.
package co.gistech.libs.countrieskit;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;

import java.util.Locale;

public final class LibCK {

    private LibCK() {
    }

    /** The flag of the country with the two-letter code (any case), e.g. "tr". */
    public static Drawable getFlagDrawable(Context context, String countryCode) {
        StringBuilder flag = new StringBuilder();
        for (char letter : countryCode.toUpperCase(Locale.ROOT).toCharArray()) {
            flag.appendCodePoint(0x1F1E6 + (letter - 'A'));
        }
        return new FlagDrawable(flag.toString());
    }

    private static final class FlagDrawable extends Drawable {
        private final String flag;
        private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

        FlagDrawable(String flag) {
            this.flag = flag;
            paint.setTextAlign(Paint.Align.CENTER);
        }

        @Override
        public void draw(Canvas canvas) {
            Rect bounds = getBounds();
            paint.setTextSize(bounds.height());
            Paint.FontMetrics metrics = paint.getFontMetrics();
            float baseline = bounds.exactCenterY() - (metrics.ascent + metrics.descent) / 2;
            canvas.drawText(flag, bounds.exactCenterX(), baseline, paint);
        }

        @Override
        public void setAlpha(int alpha) {
            paint.setAlpha(alpha);
        }

        @Override
        public void setColorFilter(ColorFilter colorFilter) {
            paint.setColorFilter(colorFilter);
        }

        @Override
        public int getOpacity() {
            return PixelFormat.TRANSLUCENT;
        }
    }
}
