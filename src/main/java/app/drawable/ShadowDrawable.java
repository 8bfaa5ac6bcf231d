/*
 * Draws a view background as a filled rounded rectangle or circle with a soft drop shadow. The
 * drawable's shape sits inside its bounds, inset by the shadow radius and shifted against the
 * offset, so the shadow stays within the view. The shadow pass is drawn first with a transparent
 * paint that carries only a shadow layer, and the fill is drawn over it. The Builder supplies
 * defaults, and applyToView is the one-call entry point.
 */
package app.drawable;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorFilter;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.graphics.Shader;
import android.graphics.drawable.Drawable;
import android.view.Gravity;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.view.ViewCompat;

public class ShadowDrawable extends Drawable {

    public int cornerRadius;
    /**
     * Null until setBounds runs, and draw depends on it.
     */
    public RectF bounds;
    public Paint shadowPaint;
    public Paint fillPaint;
    public int shadowRadius;
    public int shadowDx;
    public int shadowDy;
    public int[] colors;
    public int shape;

    /**
     * The software layer makes the paint's shadow layer render on shapes. Without it, on
     * hardware-accelerated views the shadow may not appear.
     */
    public static void applyToView(View v, int color, int cornerRadius, int shadowColor, int shadowRadius, int shadowDx, int shadowDy) {
        ShadowDrawable s = new ShadowDrawable.Builder().setColor2(color).setCornerRadius(cornerRadius).setShadowColor(shadowColor)
                .setShadowRadius(shadowRadius).setShadowDx(shadowDx).setShadowDy(shadowDy).build();
        v.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        ViewCompat.setBackground(v, s);
    }

    public ShadowDrawable(int shape, int[] colors, int cornerRadius, int shadowColor, int shadowRadius, int shadowDx, int shadowDy) {
        super();
        this.shape = shape;
        this.colors = colors;
        this.cornerRadius = cornerRadius;
        this.shadowRadius = shadowRadius;
        this.shadowDx = shadowDx;
        this.shadowDy = shadowDy;
        shadowPaint = new Paint();
        shadowPaint.setColor(Color.TRANSPARENT);
        shadowPaint.setAntiAlias(true);
        // The shadow comes only from this layer, since the paint colour itself is transparent.
        shadowPaint.setShadowLayer(shadowRadius, shadowDx, shadowDy, shadowColor);
        shadowPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_ATOP));
        fillPaint = new Paint();
        fillPaint.setAntiAlias(true);

    }

    @Override
    public void draw(@NonNull Canvas canvas) {
        if (colors != null) {
            if (colors.length == 1) {
                fillPaint.setColor(colors[0]);
            } else {
                // Both gradient ends share one y, so colours blend left to right across the inset
                // bounds. A new shader is built on every draw.
                fillPaint.setShader(new LinearGradient(bounds.left, bounds.height() / 2, bounds.right, bounds.height() / 2, colors, null, Shader.TileMode.CLAMP));
            }
        }
        // shape 1 draws a rounded rectangle, anything else a circle
        if (shape == Gravity.CENTER_HORIZONTAL) {

            canvas.drawRoundRect(bounds, cornerRadius, cornerRadius, shadowPaint);
            canvas.drawRoundRect(bounds, cornerRadius, cornerRadius, fillPaint);
        } else {
            // The circle's radius is half the shorter side, centred in the inset bounds.
            canvas.drawCircle(bounds.centerX(), bounds.centerY(), Math.min(bounds.width(), bounds.height()) / 2, shadowPaint);
            canvas.drawCircle(bounds.centerX(), bounds.centerY(), Math.min(bounds.width(), bounds.height()) / 2, fillPaint);
        }
    }

    @Override
    public void setAlpha(int i) {
        // Alpha and colour filter reach only the shadow paint, so the fill stays unchanged.
        shadowPaint.setAlpha(i);
    }

    @Override
    public void setBounds(int left, int top, int right, int bottom) {
        super.setBounds(left, top, right, bottom);
        // For example, bounds 0,0,200,100 with radius 18, dx 0 and dy 4 give the rectangle
        // 18,14,182,78. That leaves room for the blur on every side and for the offset shadow.
        this.bounds = new RectF(left + shadowRadius - shadowDx, top + shadowRadius - shadowDy, right - shadowRadius - shadowDx, bottom - shadowRadius - shadowDy);
    }

    @Override
    public void setColorFilter(@Nullable ColorFilter colorFilter) {
        shadowPaint.setColorFilter(colorFilter);
    }

    @Override
    public int getOpacity() {
        return PixelFormat.TRANSLUCENT;
    }


    /**
     * No setter changes shape or the number of colours. Unless the public fields are assigned
     * directly, a built drawable is a single-colour rounded rectangle.
     */
    public static class Builder {
        public int shape;
        public int cornerRadius;
        public int shadowColor;
        public int shadowRadius;
        public int shadowDx;
        public int shadowDy;
        public int[] colors;

        public Builder() {
            shape = Gravity.CENTER_HORIZONTAL;
            cornerRadius = 12;
            // Translucent black.
            shadowColor = Color.parseColor("#4d000000");
            shadowRadius = 18;
            shadowDx = 0;
            shadowDy = 0;
            colors = new int[1];
            colors[0] = Color.TRANSPARENT;
        }


        /**
         * Writes into the builder's one-element array, which is handed to the drawable as the same
         * array object.
         */
        public Builder setColor2(int color) {
            this.colors[0] = color;
            return this;
        }

        public Builder setShadowDx(int shadowDx) {
            this.shadowDx = shadowDx;
            return this;
        }

        public Builder setShadowDy(int shadowDy) {
            this.shadowDy = shadowDy;
            return this;
        }

        public Builder setShadowColor(int shadowColor) {
            this.shadowColor = shadowColor;
            return this;
        }

        public Builder setShadowRadius(int shadowRadius) {
            this.shadowRadius = shadowRadius;
            return this;
        }

        public Builder setCornerRadius(int cornerRadius) {
            this.cornerRadius = cornerRadius;
            return this;
        }

        public ShadowDrawable build() {
            return new ShadowDrawable(shape, colors, cornerRadius, shadowColor, shadowRadius, shadowDx, shadowDy);
        }
    }
}
