/*
 * Draws the tab underline for a row of tab title views. A thin border spans the whole bottom edge.
 * A thicker indicator sits under the selected child and slides, with a blended color, toward the
 * next child as onPageScrolled reports a fractional offset. Indicator colors come from a custom
 * colorizer when one is set, or else from a default one that cycles through a color array.
 */
package com.prirenia.itsmine.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.widget.LinearLayout;

class SlidingTabStrip extends LinearLayout {

    private static final int DEFAULT_BOTTOM_BORDER_THICKNESS_DIPS = 1;
    /**
     * Alpha applied to the theme's foreground color to get the bottom border color.
     */
    private static final byte DEFAULT_BOTTOM_BORDER_COLOR_ALPHA = 0x33;
    private static final int SELECTED_INDICATOR_THICKNESS_DIPS = 3;
    private static final int DEFAULT_SELECTED_INDICATOR_COLOR = 0xFF33B5E5;

    private final int bottomBorderThickness;
    private final Paint bottomBorderPaint;

    private final int selectedIndicatorThickness;
    private final Paint selectedIndicatorPaint;

    private final int defaultBottomBorderColor;

    private final DefaultTabColorizer defaultTabColorizer;

    private SlidingTabLayout.TabColorizer customTabColorizer;

    private int selectedPosition;
    private float selectionOffset;


    SlidingTabStrip(Context context) {
        this(context, null);
    }

    SlidingTabStrip(Context context, AttributeSet attrs) {
        super(context, attrs);
        // LinearLayout skips onDraw by default when it has no background, so this call is needed
        // for the underline to be drawn at all.
        this.setWillNotDraw(false);

        final float density = getResources().getDisplayMetrics().density;

        TypedValue outValue = new TypedValue();
        context.getTheme().resolveAttribute(android.R.attr.colorForeground,
                outValue, true);
        // Read as a color value straight from the resolved theme attribute.
        final int themeForegroundColor = outValue.data;

        defaultBottomBorderColor = withAlpha(themeForegroundColor,
                DEFAULT_BOTTOM_BORDER_COLOR_ALPHA);

        defaultTabColorizer = new DefaultTabColorizer();
        defaultTabColorizer.setIndicatorColors(DEFAULT_SELECTED_INDICATOR_COLOR);

        // Dip counts are truncated rather than rounded: at density 1.5, 1 dip becomes 1 px and 3
        // dips become 4 px.
        bottomBorderThickness = (int) (DEFAULT_BOTTOM_BORDER_THICKNESS_DIPS * density);
        bottomBorderPaint = new Paint();
        bottomBorderPaint.setColor(defaultBottomBorderColor);

        selectedIndicatorThickness = (int) (SELECTED_INDICATOR_THICKNESS_DIPS * density);
        selectedIndicatorPaint = new Paint();
    }

    void setCustomTabColorizer(SlidingTabLayout.TabColorizer customTabColorizer) {
        // A custom colorizer takes priority over the default one until setSelectedIndicatorColors
        // clears it.
        this.customTabColorizer = customTabColorizer;
        invalidate();
    }

    void setSelectedIndicatorColors(int... colors) {
        // Make sure that the custom colorizer is removed
        customTabColorizer = null;
        defaultTabColorizer.setIndicatorColors(colors);
        invalidate();
    }

    void onPageScrolled(int position, float positionOffset) {
        // Saves the scroll state for onDraw, which reads it on the next redraw.
        selectedPosition = position;
        selectionOffset = positionOffset;

        // Redraw ourselves
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        final int height = getHeight();
        final int childCount = getChildCount();
        final SlidingTabLayout.TabColorizer tabColorizer = customTabColorizer != null
                ? customTabColorizer
                : defaultTabColorizer;

        // Thick colored underline below the current selection
        if (childCount > 0) {
            // selectedPosition must be less than the child count, or getChildAt returns null and
            // the next line throws.
            View selectedTitle = getChildAt(selectedPosition);
            int left = selectedTitle.getLeft();
            int right = selectedTitle.getRight();
            int color = tabColorizer.getIndicatorColor(selectedPosition);

            // The indicator only interpolates when there is a next tab and the offset is above 0.
            if (selectionOffset > 0f && selectedPosition < (getChildCount() - 1)) {
                int nextColor = tabColorizer.getIndicatorColor(selectedPosition + 1);
                if (color != nextColor) {
                    // The ratio weights nextColor, so offset 0 keeps the current color and values
                    // near 1 approach the next one.
                    color = blendColors(nextColor, color, selectionOffset);
                }

                // Draw the selection partway between the tabs
                View nextTitle = getChildAt(selectedPosition + 1);
                // With offset 0.25, current edges 0–100 and next edges 100–220, left becomes 25
                // and right becomes 130.
                left = (int) (selectionOffset * nextTitle.getLeft() +
                        (1.0f - selectionOffset) * left);
                right = (int) (selectionOffset * nextTitle.getRight() +
                        (1.0f - selectionOffset) * right);
            }

            selectedIndicatorPaint.setColor(color);

            canvas.drawRect(left, height - selectedIndicatorThickness, right,
                    height, selectedIndicatorPaint);
        }

        // Thin underline along the entire bottom edge
        canvas.drawRect(0, height - bottomBorderThickness, getWidth(), height, bottomBorderPaint);
    }

    /**
     * Set the alpha value of the {@code color} to be the given {@code alpha} value.
     */
    private static int withAlpha(int color, byte alpha) {
        // Keeps the red, green and blue channels and replaces only the alpha.
        return Color.argb(alpha, Color.red(color), Color.green(color), Color.blue(color));
    }

    /**
     * Blend {@code color1} and {@code color2} using the given ratio.
     *
     * @param ratio of which to blend. 1.0 will return {@code color1}, 0.5 will give an even blend,
     *              0.0 will return {@code color2}.
     */
    private static int blendColors(int color1, int color2, float ratio) {
        // Blends each channel linearly and truncates the result. For red 255 and 0 at ratio 0.25
        // this gives 63. The result is always fully opaque.
        final float inverseRatio = 1f - ratio;
        float r = (Color.red(color1) * ratio) + (Color.red(color2) * inverseRatio);
        float g = (Color.green(color1) * ratio) + (Color.green(color2) * inverseRatio);
        float b = (Color.blue(color1) * ratio) + (Color.blue(color2) * inverseRatio);
        return Color.rgb((int) r, (int) g, (int) b);
    }
    private static class DefaultTabColorizer implements SlidingTabLayout.TabColorizer {
        private int[] indicatorColors;
        @Override
        public final int getIndicatorColor(int position) {
            // The position wraps around the array: with two colors, position 3 uses index 1. The
            // array needs at least one color, or the modulo divides by zero.
            return indicatorColors[position % indicatorColors.length];
        }
        void setIndicatorColors(int... colors) {
            indicatorColors = colors;
        }
    }

}
