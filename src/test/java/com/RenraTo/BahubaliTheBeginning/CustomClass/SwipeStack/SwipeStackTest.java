package com.RenraTo.BahubaliTheBeginning.CustomClass.SwipeStack;

import static org.junit.Assert.assertEquals;

import android.content.Context;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ArrayAdapter;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class SwipeStackTest {

    private final List<String> calls = new ArrayList<>();
    private SwipeStack stack;

    @Before
    public void setUp() {
        Context context = RuntimeEnvironment.getApplication();
        stack = new SwipeStack(context, null);
        stack.setAdapter(new ArrayAdapter<>(context, android.R.layout.simple_list_item_1, Arrays.asList("first", "second")));
        stack.setListener(new SwipeStack.SwipeListener() {
            @Override public void onViewSwipedToLeft(int position) { calls.add("left " + position); }
            @Override public void onViewSwipedToRight(int position) { calls.add("right " + position); }
            @Override public void onStackEmpty() { calls.add("empty"); }
        });
        stack.measure(View.MeasureSpec.makeMeasureSpec(300, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY));
        stack.layout(0, 0, 300, 400);
    }

    private void drag(float fromX, float toX) {
        long time = SystemClock.uptimeMillis();
        stack.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_DOWN, fromX, 200, 0));
        stack.dispatchTouchEvent(MotionEvent.obtain(time, time + 10, MotionEvent.ACTION_MOVE, toX, 200, 0));
        stack.dispatchTouchEvent(MotionEvent.obtain(time, time + 20, MotionEvent.ACTION_UP, toX, 200, 0));
    }

    @Test
    public void cardsLeaveToTheSideTheyAreDraggedUntilTheStackIsEmpty() {
        drag(150, 90);   // less than a third of the width: the card stays
        assertEquals(2, stack.getChildCount());

        drag(150, 20);
        drag(150, 290);
        assertEquals(Arrays.asList("left 0", "right 1", "empty"), calls);
        assertEquals(0, stack.getChildCount());
    }
}
