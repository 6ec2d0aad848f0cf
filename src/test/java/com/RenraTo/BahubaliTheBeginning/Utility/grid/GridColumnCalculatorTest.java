package com.RenraTo.BahubaliTheBeginning.Utility.grid;

import static org.junit.Assert.assertEquals;

import android.util.DisplayMetrics;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class GridColumnCalculatorTest {

    private static int columnsFor(int widthPixels, float density) {
        DisplayMetrics metrics = new DisplayMetrics();
        metrics.widthPixels = widthPixels;
        metrics.heightPixels = 1920;
        metrics.density = density;
        GridColumnCalculator calculator = new GridColumnCalculator();
        calculator.setDisplayMetrics(metrics);
        return calculator.getColumnCount();
    }

    @Test
    public void oneColumnPer120dpOfWidthAndNeverNone() {
        assertEquals(3, columnsFor(1080, 3f));  // 360 dp phone
        assertEquals(1, columnsFor(200, 2f));   // 100 dp
    }
}
