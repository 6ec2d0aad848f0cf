package com.RenraTo.BahubaliTheBeginning.Utility.shake;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.hardware.Sensor;
import android.hardware.SensorEvent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowSensor;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ShakeDetectorTest {

    private static SensorEvent reading(float x, float y, float z) {
        return SensorEventBuilder.newBuilder(ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER),
                new float[]{x, y, z}).build();
    }

    @Test
    public void onlyAStrongJoltIsAShake() {
        List<Integer> shakes = new ArrayList<>();
        ShakeDetector detector = new ShakeDetector();
        detector.setOnShakeListener(shakes::add);

        detector.onSensorChanged(reading(12f, 8f, 9.81f));   // moved by hand, about 1.8 g
        assertTrue(shakes.isEmpty());

        detector.onSensorChanged(reading(30f, 5f, 9.81f));   // about 3.3 g
        detector.onSensorChanged(reading(-30f, 5f, 9.81f));  // the same shake swinging back
        assertEquals(Collections.singletonList(1), shakes);
    }
}
