/*
 * Builds a screen of two stacked image layers and hands them to MyGravityView, whose listener
 * registration follows the activity's resume and pause. onCreate adds the back layer before the
 * front one, so the front draws on top and the list order matches the child order in the frame.
 */
package com.mirevex.parallaxview;

import android.app.Activity;
import android.os.Bundle;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ScrollView;

import java.util.ArrayList;
import java.util.List;

public class MainActivity extends Activity {
	private MyGravityView mGravityView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		FrameLayout frame = new FrameLayout(this);
		List<GravityObject> list = new ArrayList<GravityObject>();
		list.add(this.addLayer(frame, R.drawable.back, 10));
		list.add(this.addLayer(frame, R.drawable.front, 20));
		this.setContentView(frame);
		// Created in onCreate, which the activity lifecycle always runs before onResume, so the
		// resume and pause calls never see a null field.
		this.mGravityView = new MyGravityView(this, list);
		this.mGravityView.build();
	}

	// Each ImageView sits in its own ScrollView, which MyGravityView scrolls.
	private GravityObject addLayer(FrameLayout frame, int drawable, int value) {
		ImageView imageView = new ImageView(this);
		ScrollView scrollView = new ScrollView(this);
		scrollView.addView(imageView);
		frame.addView(scrollView);
		return new GravityObject(imageView, drawable, value);
	}

	@Override
	protected void onResume() {
		super.onResume();
		this.mGravityView.registerListener();
	}

	@Override
	protected void onPause() {
		super.onPause();
		this.mGravityView.unRegisterListener();
	}
}
