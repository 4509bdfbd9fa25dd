/*
 * Takes the first photo of the capture flow. It reports by toast whether a front camera exists,
 * then one second later asks a camera app for a front-facing shot saved to Selfie/temp/imgTemp.png
 * on external storage. A RESULT_OK return rewrites that file as JPEG and starts CamaraBack with
 * the orientacion extra passed through. onDestroy cancels the Timer so a capture still pending is
 * dropped, and back goes to Inicio.
 */
package com.velvoro.creator;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.hardware.Camera;
import android.hardware.Camera.CameraInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.util.Log;
import android.widget.Toast;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Timer;
import java.util.TimerTask;

@TargetApi(Build.VERSION_CODES.GINGERBREAD)
public class CamaraFront extends Activity {

	public static final String TAG = "CamaraFront";

	/**
	 * Constant for starting camera activity
	 */
	public static final int REQUEST_CODE_TAKE_PICTURE = 2;

	/**
	 * Constant for temp file name
	 */
	public static final String TEMP_PHOTO_FILE_NAME = "Selfie/temp/imgTemp.png";

	/**
	 * Null if storage was not mounted in onCreate; takePicture checks the state again before using
	 * it.
	 */
	private File mFileTemp;

	int orientacion;
	String nombreTemp = "";
	Timer timer;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_camarafront);
		// The starting intent must carry extras; a missing orientacion key reads as 0.
		orientacion = getIntent().getExtras().getInt("orientacion");

		if (Environment.getExternalStorageState().equals(
				Environment.MEDIA_MOUNTED)) {
			File imagedir = new File(Environment.getExternalStorageDirectory()
					+ "/Selfie/temp/");
			imagedir.mkdirs();
			// The file becomes imgTemp.png, the same path CamaraCrop later rebuilds from this
			// class's TEMP_PHOTO_FILE_NAME.
			nombreTemp = new File(imagedir.getAbsolutePath() + "/"
					+ TEMP_PHOTO_FILE_NAME.replace("Selfie/temp/", ""))
					.getAbsolutePath();
			mFileTemp = new File(nombreTemp);
		}

		// The camera scan only picks which toast appears, and the capture is scheduled either way;
		// with zero cameras the loop is skipped and the flag stays false.
		int numCams = Camera.getNumberOfCameras();
		boolean tieneCamFront = false;
		CameraInfo camInfo = new CameraInfo();

		for (int i = 0; i < numCams; i++) {
			Camera.getCameraInfo(i, camInfo);
			if (camInfo.facing == CameraInfo.CAMERA_FACING_FRONT) {
				tieneCamFront = true;
			}
		}
		if (tieneCamFront) {
			Toast.makeText(this, "Dispone de cámara delantera", Toast.LENGTH_SHORT).show();
		} else {
			Toast.makeText(this, "No dispone de cámara delantera", Toast.LENGTH_SHORT).show();
		}

		// run() executes on the Timer's background thread after the 1000 ms delay set below.
		TimerTask task = new TimerTask() {
			@Override
			public void run() {
				takePicture();
			}
		};
		timer = new Timer();
		timer.schedule(task, 1000);

		
	}

	@Override
	protected void onDestroy() {
		timer.cancel();
		super.onDestroy();
	}

	/**
	 * Only RESULT_OK with a readable photo moves on; the file is rewritten in place as JPEG
	 * quality 100, or kept as taken when it is too large to decode, before CamaraBack starts.
	 */
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		if (resultCode == RESULT_OK) {
			try {
				final Bitmap bitmap = BitmapFactory.decodeFile(mFileTemp
						.getAbsolutePath());
				if (bitmap == null) {
					return;
				}
				FileOutputStream out = new FileOutputStream(mFileTemp);
				bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
				out.close();
			} catch (FileNotFoundException e) {
				e.printStackTrace();
			} catch (IOException e) {
				e.printStackTrace();
			} catch (OutOfMemoryError e) {
				e.printStackTrace();
			}
			// Runs even after a failed rewrite, so CamaraBack starts while the front photo stays
			// as the camera stored it.
			Intent i=new Intent(getBaseContext(), CamaraBack.class); 
			i.putExtra("orientacion", orientacion);
			startActivity(i);
			finish();
		}
	}

	private void takePicture() {
		Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
		try {
			// When storage is not mounted nothing starts and the activity stays open with no
			// photo.
			if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
				Uri mImageCaptureUri = Uri.fromFile(mFileTemp);
				intent.putExtra(MediaStore.EXTRA_OUTPUT, mImageCaptureUri);
				intent.putExtra("return-data", true);
				// This extra is not a standard ACTION_IMAGE_CAPTURE key, so the camera app may
				// ignore it and use any lens.
				intent.putExtra("android.intent.extras.CAMERA_FACING", CameraInfo.CAMERA_FACING_FRONT);
				startActivityForResult(intent, REQUEST_CODE_TAKE_PICTURE);
			} 

		} catch (ActivityNotFoundException e) {
			Log.d(TAG, "cannot take picture", e);
		}
		
		
	}
	
	@Override
	public void onBackPressed(){
		Intent i=new Intent(this, Inicio.class); 
		startActivity(i);
		finish();
	}
}
