/*
 * Takes the second photo of the capture flow that CamaraFront starts. Two seconds after opening,
 * it asks a camera app for a back-facing shot saved to Selfie/temp/imgTemp2.png on external
 * storage. A RESULT_OK return rewrites that file as JPEG and starts CamaraCrop with the
 * orientacion extra passed through. onDestroy cancels the Timer so a capture still pending is
 * dropped, and back goes to Inicio.
 */
package com.velvoro.creator;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.hardware.Camera.CameraInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.util.Log;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Timer;
import java.util.TimerTask;

@TargetApi(Build.VERSION_CODES.GINGERBREAD)
public class CamaraBack extends Activity {

	public static final String TAG = "CamaraBack";

	/**
	 * Constant for starting camera activity
	 */
	public static final int REQUEST_CODE_TAKE_PICTURE = 2;

	/**
	 * Constant for temp file name
	 */
	public static final String TEMP_PHOTO_FILE_NAME = "Selfie/temp/imgTemp2.png";

	/**
	 * Null when external storage was not mounted in onCreate; takePicture checks the state again
	 * before using it.
	 */
	private File mFileTemp;

	int orientacion;
	String nombreTemp = "";
	Timer timer;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_camaraback);
		// The starting intent must carry extras; a missing orientacion key reads as 0.
		orientacion = getIntent().getExtras().getInt("orientacion");

		if (Environment.getExternalStorageState().equals(
				Environment.MEDIA_MOUNTED)) {
			File imagedir = new File(Environment.getExternalStorageDirectory()
					+ "/Selfie/temp/");
			imagedir.mkdirs();
			// Removing the folder prefix leaves imgTemp2.png, and CamaraCrop builds this same path
			// from TEMP_PHOTO_FILE_NAME to find the photo.
			nombreTemp = new File(imagedir.getAbsolutePath() + "/"
					+ TEMP_PHOTO_FILE_NAME.replace("Selfie/temp/", ""))
					.getAbsolutePath();
			mFileTemp = new File(nombreTemp);
		}
		
		// run() executes on the Timer's background thread, not the UI thread, once the 2000 ms
		// delay set below has passed.
		TimerTask task = new TimerTask() {
			@Override
			public void run() {
				takePicture();
			}

			
		};
		timer = new Timer();
		timer.schedule(task, 2000);

	}

	@Override
	protected void onDestroy() {
		timer.cancel();
		super.onDestroy();
	}

	/**
	 * On any result other than RESULT_OK, or a photo that can't be read, this activity stays open
	 * and the flow does not advance.
	 */
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		if (resultCode == RESULT_OK) {
			try {
				final Bitmap bitmap = BitmapFactory.decodeFile(mFileTemp
						.getAbsolutePath());
				if (bitmap == null) {
					return;
				}
				// Rewrites the captured file in place as JPEG at quality 100, keeping the .png
				// name; one too large to decode is kept as taken.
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
			// Reached even when the rewrite failed, so CamaraCrop then works on the file as the
			// camera saved it.
			Intent i=new Intent(getBaseContext(), CamaraCrop.class); 
			i.putExtra("orientacion", orientacion);
			startActivity(i);
			finish();
		}
	}

	private void takePicture() {
		Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
		try {
			if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
				Uri mImageCaptureUri = Uri.fromFile(mFileTemp);
				intent.putExtra(MediaStore.EXTRA_OUTPUT, mImageCaptureUri);
				// The photo itself goes to mFileTemp through EXTRA_OUTPUT; onActivityResult does
				// not check the request code.
				intent.putExtra("return-data", true);
				intent.putExtra("android.intent.extras.CAMERA_FACING", CameraInfo.CAMERA_FACING_BACK);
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
