/*
 * Robolectric tests that start MainActivity and check, through the ScrollViews it creates, how the
 * layers are sized, where they start scrolling, how a gyroscope event moves them, and what happens
 * when there is no gyroscope. Each test gets a fresh controller. The shadow sensor manager is
 * captured before setup, so a sensor can be added before onResume registers the listener.
 */
package com.mirevex.parallaxview;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ScrollView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.shadows.ShadowSensorManager;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
	private final ActivityController<MainActivity> mController = Robolectric.buildActivity(MainActivity.class);
	private final ShadowSensorManager mSensors = shadowOf(this.mController.get().getSystemService(SensorManager.class));

	/**
	 * Child 0 of the content view is the FrameLayout, and its children are the layer ScrollViews
	 * in the order addLayer added them: 0 is the back layer and 1 is the front.
	 */
	private ScrollView layer(int index) {
		ViewGroup content = this.mController.get().findViewById(android.R.id.content);
		return (ScrollView) ((ViewGroup) content.getChildAt(0)).getChildAt(index);
	}

	@Test
	public void buildScalesEachLayerAndStartsAtAThird() {
		this.mController.setup();
		// back.png 480x940 and front.png 640x705 on the 320x470 screen: the smaller ratio is 1.5,
		// the back's by width and the front's by height.
		int[][] sizes = { { 720, 1410 }, { 960, 1057 } };
		for (int i = 0; i < sizes.length; i++) {
			ImageView imageView = (ImageView) this.layer(i).getChildAt(0);
			assertEquals(sizes[i][0], imageView.getDrawable().getIntrinsicWidth());
			assertEquals(sizes[i][1], imageView.getDrawable().getIntrinsicHeight());
			assertEquals(sizes[i][0], imageView.getLayoutParams().width);
			assertEquals(sizes[i][1], imageView.getLayoutParams().height);
			// The starting scroll is a third of the scaled size, so 720/3 = 240 and 960/3 = 320
			// across.
			assertEquals(sizes[i][0] / 3, this.layer(i).getScrollX());
			this.layer(i).dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 9, 300, 0));
			this.layer(i).dispatchTouchEvent(MotionEvent.obtain(0, 50, MotionEvent.ACTION_MOVE, 9, 0, 0));
			// Vertically, 1410/3 = 470 and 1057/3 = 352 with integer division.
			assertEquals(sizes[i][1] / 3, this.layer(i).getScrollY());
		}
	}

	@Test
	public void gyroscopeScrollsEachLayerByRateTimesValue() {
		Sensor gyroscope = ShadowSensor.newInstance(Sensor.TYPE_GYROSCOPE);
		this.mSensors.addSensor(gyroscope);
		this.mController.setup();
		// Setup ran onResume, which registered exactly one listener on the gyroscope.
		assertEquals(1, this.mSensors.getListeners().size());
		this.mSensors.sendSensorEventToListeners(
				SensorEventBuilder.newBuilder(gyroscope, new float[] { 0.25f, -0.5f, 0 }).setTimestamp(1).build());
		// 0.5 rad/s across and -0.25 down, times 10 and 20, from a third of 720x1410 and 960x1057.
		assertEquals(240 + 5, this.layer(0).getScrollX());
		assertEquals(470 - 2, this.layer(0).getScrollY());
		assertEquals(320 + 10, this.layer(1).getScrollX());
		assertEquals(352 - 5, this.layer(1).getScrollY());
		this.mController.pause();
		// Pausing removed the listener again.
		assertEquals(0, this.mSensors.getListeners().size());
	}

	@Test
	public void withoutGyroscopeResumeAndPauseShowToast() {
		this.mController.setup().pause();
		// One toast comes from resume and one from pause, since neither finds a gyroscope.
		assertEquals(2, ShadowToast.shownToastCount());
		assertEquals("Sensor is not supported", ShadowToast.getTextOfLatestToast());
		assertEquals(0, this.mSensors.getListeners().size());
	}
}
