package com.RenraTo.BahubaliTheBeginning.Utility.grid;

import android.app.Activity;
import android.util.DisplayMetrics;

/**
 * Screen size in pixels and density, and the number of grid columns that fit the width: one
 * column per 120 dp, at least one. A 1080 px wide screen at density 3.0 (360 dp) gets 3 columns.
 */
public class GridColumnCalculator {

    private static final float COLUMN_WIDTH_DP = 120f;

    private int width;
    private int height;
    private float density;
    private int columnCount;

    public void setDisplayMetrics(DisplayMetrics metrics) {
        width = metrics.widthPixels;
        height = metrics.heightPixels;
        density = metrics.density;
        columnCount = Math.max(1, (int) (width / density / COLUMN_WIDTH_DP));
    }

    /**
     * Columns for the activity's current screen size (it changes with a rotation).
     */
    public int calculateColumns(Activity activity) {
        setDisplayMetrics(activity.getResources().getDisplayMetrics());
        return columnCount;
    }

    public int getColumnCount() {
        return columnCount;
    }

    public void setColumnCount(int columnCount) {
        this.columnCount = columnCount;
    }

    public int getWidth() {
        return width;
    }

    public void setWidth(int width) {
        this.width = width;
    }

    public int getHeight() {
        return height;
    }

    public void setHeight(int height) {
        this.height = height;
    }

    public float getDensity() {
        return density;
    }
}
