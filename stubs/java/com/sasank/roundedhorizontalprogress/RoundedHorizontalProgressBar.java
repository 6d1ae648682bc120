// Stand-in for com.sasank.roundedhorizontalprogress.RoundedHorizontalProgressBar (a library no registry serves): a horizontal ProgressBar with rounded, recolourable bars.
package com.sasank.roundedhorizontalprogress;

import android.content.Context;
import android.graphics.drawable.ClipDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.LayerDrawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.ProgressBar;

/** A horizontal ProgressBar whose track and bar are rounded and take the colours the caller sets. */
public class RoundedHorizontalProgressBar extends ProgressBar {

    /** Larger than any bar height; drawing clamps it to half the height, which gives round ends. */
    private static final float CORNER_RADIUS = 1000f;

    public RoundedHorizontalProgressBar(Context context) {
        this(context, null);
    }

    public RoundedHorizontalProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs, android.R.attr.progressBarStyleHorizontal);
    }

    /** Replaces the progress drawable with a rounded track and a rounded bar in these colours. */
    public void setProgressColors(int backgroundColor, int progressColor) {
        GradientDrawable track = new GradientDrawable();
        track.setCornerRadius(CORNER_RADIUS);
        track.setColor(backgroundColor);
        GradientDrawable bar = new GradientDrawable();
        bar.setCornerRadius(CORNER_RADIUS);
        bar.setColor(progressColor);
        LayerDrawable layers = new LayerDrawable(new Drawable[] {
                track, new ClipDrawable(bar, Gravity.START, ClipDrawable.HORIZONTAL)});
        layers.setId(0, android.R.id.background);
        layers.setId(1, android.R.id.progress);
        setProgressDrawable(layers);
    }
}
