/*
 * Opens the image cropper's pick for the car card from the screen in front, through a headless
 * fragment that receives the result. The service itself only adds that fragment and stops.
 */
package com.selletec.mycar;

import android.app.Activity;
import android.app.DialogFragment;
import android.app.Service;
import android.content.Intent;
import android.os.Bundle;
import android.os.IBinder;

import com.selletec.imagecropperlib.cropper.CropImage;
import com.selletec.mycar.global.G;

/**
 * Lets the user pick an image for the car card. A service gets no activity result, so it opens the image cropper's
 * pick from the screen in front (G.currentActivity) through PickResult, which receives the result.
 */
public class ImagePickService extends Service {

	@Override
	public IBinder onBind(Intent intent) {
		// Binding is not offered; the service is used only through start commands.
		return null;
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		// commitAllowingStateLoss lets the fragment be added even if that activity has already
		// saved its state.
		G.currentActivity.getFragmentManager().beginTransaction().add(new PickResult(), "image_pick").commitAllowingStateLoss();
		// Stops at once; from here the fragment carries the work.
		stopSelf();
		// If the process is killed, the service is not restarted to repeat the pick.
		return START_NOT_STICKY;
	}

	/** Starts the pick; G.ImageFilePath becomes the path of the cropper's readable copy of the picked image. */
	public static class PickResult extends DialogFragment {

		@Override
		public void onCreate(Bundle savedInstanceState) {
			super.onCreate(savedInstanceState);
			// The fragment shows no dialog window; it exists only to receive the result.
			setShowsDialog(false);
			// After a recreation savedInstanceState is non-null, so the pick is not started a
			// second time.
			if (savedInstanceState == null) CropImage.builder().start(getActivity(), this);
		}

		@Override
		public void onActivityResult(int requestCode, int resultCode, Intent data) {
			// A cancelled or failed pick leaves G.ImageFilePath unchanged.
			if (resultCode == Activity.RESULT_OK) G.ImageFilePath = CropImage.getActivityResult(data).getUri().getPath();
			// The fragment removes itself whatever the result was.
			getFragmentManager().beginTransaction().remove(this).commitAllowingStateLoss();
		}
	}
}
