/*
 * Drives a gyroscope parallax effect for a list of image layers. The constructor looks up the
 * default gyroscope into static fields. build() decodes and scales each layer's drawable, sizes
 * its image view, and starts the enclosing scroll view at a third of the image size.
 * registerListener() then feeds rotation rates to onSensorChanged, which scrolls each layer's
 * parent by the rate times that layer's factor. unRegisterListener() detaches the listener again.
 */
package com.mirevex.parallaxview;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ScrollView;
import android.widget.Toast;

import java.util.List;

public class MyGravityView implements SensorEventListener {
	/**
	 * Static, so constructing another instance replaces the manager and sensor used by all
	 * instances.
	 */
	private static SensorManager mSensorManager;
	private static Sensor mSensor;
	private List<GravityObject> mListGra;
	private final Context mContext;

	public MyGravityView(Context context, List<GravityObject> list) {
		this.mListGra = list;
		this.mContext = context;
		mSensorManager = (SensorManager) context
				.getSystemService(Context.SENSOR_SERVICE);
		// Null when the device has no gyroscope; deviceSupported() checks this before registering
		// or unregistering.
		mSensor = mSensorManager.getDefaultSensor(Sensor.TYPE_GYROSCOPE);
	}

	public void build() {
		// Must run first, because the posted runnables read the width and height that setImage
		// stores.
		this.setImage();
		for (int i = 0; i < mListGra.size(); i++) {
			final int index = i;
			// The runnable runs later on the UI thread, after the layout params set in setImage
			// have been applied.
			mListGra.get(index).getImageView().post(new Runnable() {

				@Override
				public void run() {
					int imageWidth = mListGra.get(index).getImageWidth();
					int imageHeight = mListGra.get(index).getImageHeight();
					if ((imageWidth > 0) && (imageHeight > 0)) {
						((ScrollView) mListGra.get(index).getImageView()
								.getParent()).setScrollX(imageWidth / 3);
						((ScrollView) mListGra.get(index).getImageView()
								.getParent()).setScrollY(imageHeight / 3);
					}
				}
			});
		}
	}

	private void setImage() {
		for (int i = 0; i < this.mListGra.size(); i++) {
			Bitmap bmp = this
					.resizeBitmap(this.mListGra.get(i).getDrawable());

			this.mListGra.get(i).setImageHeight(bmp.getHeight());
			this.mListGra.get(i).setImageWidth(bmp.getWidth());
			this.mListGra
					.get(i)
					.getImageView()
					.setLayoutParams(
							new FrameLayout.LayoutParams(bmp.getWidth(), bmp
									.getHeight()));
			this.mListGra.get(i).getImageView().setImageBitmap(bmp);

			if (this.mListGra.get(i).getImageView().getParent() instanceof ScrollView) {
				// Block manual scrolling; position is driven by the sensor only
				((ScrollView) this.mListGra.get(i).getImageView().getParent())
						.setOnTouchListener(new View.OnTouchListener() {

							public boolean onTouch(View view,
									MotionEvent event) {
								return true;
							}
						});
			}

		}

	}

	private Bitmap resizeBitmap(int drawable) {
		Bitmap bitmap = BitmapFactory.decodeResource(this.mContext
				.getResources(), drawable);
		float proportion = getProportion(bitmap, Common.getDeviceWidth(mContext),
				Common.getDeviceHeight(mContext));
		// Both sides scale by the same factor, keeping the aspect ratio. With the 2160x3000
		// example the result is 3375x4687, the int cast dropping the half pixel.
		int widthBm = (int) (bitmap.getWidth() * proportion);
		int heightBm = (int) (bitmap.getHeight() * proportion);
		return Bitmap.createScaledBitmap(bitmap, widthBm, heightBm, true);
	}

	private float getProportion(Bitmap bitmap, float deviceWidth, float deviceHeight) {
		float num = 0;
		// The smaller ratio wins, e.g. a 2160x3000 bitmap on a 1080x1920 screen
		// gives min(2, 1.5625) = 1.5625.
		if (bitmap.getWidth() / deviceWidth <= bitmap.getHeight() / deviceHeight) {
			num = bitmap.getWidth() / deviceWidth;
		} else {
			num = bitmap.getHeight() / deviceHeight;
		}
		return num;
	}

	private boolean deviceSupported() {
		return (null != mSensorManager) && (null != mSensor);
	}

	public void registerListener() {
		if (deviceSupported()) {
			// Events at game rate keep arriving in onSensorChanged until unRegisterListener is
			// called.
			mSensorManager.registerListener(this, mSensor,
					SensorManager.SENSOR_DELAY_GAME);
		} else {
			Toast.makeText(this.mContext, "Sensor is not supported",
					Toast.LENGTH_SHORT).show();
		}
	}

	public void unRegisterListener() {
		if (this.deviceSupported()) {
			mSensorManager.unregisterListener(this);
		} else {
			Toast.makeText(this.mContext, "Sensor is not supported",
					Toast.LENGTH_SHORT).show();
		}

	}

	public void onAccuracyChanged(Sensor sensor, int accuracy) {
	}

	public void onSensorChanged(SensorEvent event) {
		// Gyroscope axes are crossed: rotation about the X axis scrolls vertically and rotation
		// about Y scrolls horizontally, both reversed. Each layer moves by the rate times
		// getValue(), cast to int once.
		float y = -event.values[0];
		// Casting truncates toward zero, so with a factor of 2 a rate of 0.4 gives 0.8 and moves
		// nothing. Slow rotation leaves the layers still.
		float x = -event.values[1];
		// Every layer's parent is cast to ScrollView here, so each image view must sit directly
		// inside one.
		for (int i = 0; i < this.mListGra.size(); i++) {
			((ScrollView) this.mListGra.get(i).getImageView().getParent())
					.scrollBy((int) (x * this.mListGra.get(i).getValue()),
							(int) (y * this.mListGra.get(i).getValue()));
		}
	}
}
