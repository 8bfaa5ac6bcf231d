/*
 * Mutable settings for a page indicator, covering sizes, colors, count, autoplay and margins, with
 * pixel defaults taken from IndicatorDimens. Setters return the same object so calls can be
 * chained, and margins are built lazily on first read.
 */
package indicator.config;

import androidx.annotation.ColorInt;

public class IndicatorConfig {
    /**
     * Defaults in pixels: borderWidth and strokeWidth come from 3 dp values, normalSize and
     * spacing from 5 dp values, and selectedSize from 7 dp.
     */
    public int borderWidth = IndicatorDimens.strokeWidth;
    public int count = 1;
    /**
     * Left at 0 until setIndicatorWidth is called; radius likewise starts at 0.
     */
    public int indicatorWidth;
    public int normalSize = IndicatorDimens.spacing;
    public boolean autoplay = true;
    @ColorInt
    public int normalColor = -1996488705;
    public int radius;
    @ColorInt
    public int selectedColor = -2013265920;
    public int selectedSize = IndicatorDimens.selectedSize;
    public int spacing = IndicatorDimens.normalSize;
    public int strokeWidth = IndicatorDimens.borderWidth;
    public Margins margins;

    public static class Margins {
        public int topMargin;
        public int leftMargin;
        public int rightMargin;
        public int bottomMargin;

        public Margins() {
            // The no-argument form puts the 5 dp gap on all four sides.
            this(IndicatorDimens.gap);
        }

        public Margins(int margin) {
            this(margin, margin, margin, margin);
        }

        public Margins(int top, int left, int right, int bottom) {
            this.topMargin = top;
            this.leftMargin = left;
            this.rightMargin = right;
            this.bottomMargin = bottom;
        }
    }

    public int getIndicatorWidth() {
        return indicatorWidth;
    }

    public IndicatorConfig setIndicatorWidth(int width) {
        this.indicatorWidth = width;
        return this;
    }

    public int getCount() {
        return count;
    }

    public int getBorderWidth() {
        return this.borderWidth;
    }

    public int getRadius() {
        return this.radius;
    }

    public IndicatorConfig setRadius(int radius) {
        this.radius = radius;
        return this;
    }

    public int getSpacing() {
        return this.spacing;
    }

    public Margins getMargins() {
        // Lazy default: a null margins, including one set explicitly through setMargins(null), is
        // replaced here by 5 dp on every side and kept.
        if (margins == null) {
            setMargins(new Margins());
        }
        return margins;
    }

    public IndicatorConfig setMargins(Margins margins) {
        this.margins = margins;
        return this;
    }

    public int getNormalColor() {
        return this.normalColor;
    }

    public int getNormalSize() {
        return this.normalSize;
    }

    public int getStrokeWidth() {
        return this.strokeWidth;
    }

    public int getSelectedColor() {
        return this.selectedColor;
    }

    public boolean isAutoplay() {
        return autoplay;
    }

    public int getSelectedSize() {
        return this.selectedSize;
    }
}
