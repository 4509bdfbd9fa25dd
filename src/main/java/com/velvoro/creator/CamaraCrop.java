/*
 * Crops the two photos taken by CamaraFront and CamaraBack one after the other, using the
 * CropImage activity of the simplecropimage library. The cropImage field tells both startCropImage
 * and onActivityResult which file is current: 0 means imgTemp.png, 1 means imgTemp2.png. Each crop
 * result is rewritten as PNG in place, and after the second one FotoGeneralSyntask starts with
 * orientacion. Back goes to Inicio.
 */
package com.velvoro.creator;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;

import eu.janmuller.android.simplecropimage.CropImage;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

@TargetApi(Build.VERSION_CODES.GINGERBREAD)
public class CamaraCrop extends Activity {

	public static final String TAG = "CamaraCrop";

	/**
	 * Constant for starting crop activity
	 */

	public static final int REQUEST_CODE_CROP_IMAGE = 3;

	private File mFileTemp;
	private File mFileTemp2;

	int orientacion;
	String nombreTemp = "";
	String nombreTemp2 = "";
	/**
	 * Set to 1 before the first crop is decoded, so even when that decode fails and the method
	 * returns it is already 1; nothing sets it back to 0.
	 */
	int cropImage = 0;
	/**
	 * Holds whichever crop result was decoded last.
	 */
	Bitmap bitmap;

	@SuppressLint("NewApi")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_camaracrop);
		orientacion = getIntent().getExtras().getInt("orientacion");

		// Without mounted storage no crop starts and the activity only shows its layout.
		if (Environment.getExternalStorageState().equals(
				Environment.MEDIA_MOUNTED)) {
			File imagedir = new File(Environment.getExternalStorageDirectory()
					+ "/Selfie/temp/");
			imagedir.mkdirs();
			nombreTemp = new File(imagedir.getAbsolutePath() + "/"
					+ CamaraFront.TEMP_PHOTO_FILE_NAME.replace("Selfie/temp/",
							"")).getAbsolutePath();
			mFileTemp = new File(nombreTemp);
			nombreTemp2 = new File(imagedir.getAbsolutePath() + "/"
					+ CamaraBack.TEMP_PHOTO_FILE_NAME.replace("Selfie/temp/",
							"")).getAbsolutePath();
			mFileTemp2 = new File(nombreTemp2);
			startCropImage();
		}
	}

	/**
	 * Copies in 1024-byte chunks until read returns -1, e.g. 2500 bytes go out as writes of 1024,
	 * 1024 and 452; it neither flushes nor closes either stream.
	 */
	public static void copyStream(InputStream input, OutputStream output)
			throws IOException {

		byte[] buffer = new byte[1024]; // Adjust if you want
		int bytesRead;
		while ((bytesRead = input.read(buffer)) != -1) {
			output.write(buffer, 0, bytesRead);
		}
	}

	/**
	 * Results other than RESULT_OK leave cropImage unchanged and nothing else starts; neither
	 * does a crop that can't be read, or a back crop that fails to be written.
	 */
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		if (resultCode == RESULT_OK) {

			if (cropImage == 0) {
				cropImage = 1;
				bitmap = BitmapFactory.decodeFile(mFileTemp.getAbsolutePath());
				if (bitmap == null) {
					return;
				}
				try {
					FileOutputStream out = new FileOutputStream(mFileTemp);
					// PNG is lossless, so the quality value of 100 has no effect on the output.
					bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
					out.close();
				} catch (FileNotFoundException e) {
					e.printStackTrace();
				} catch (IOException e) {
					e.printStackTrace();
				}
				// With cropImage now 1, this opens the crop on mFileTemp2.
				startCropImage();

			} else {

				bitmap = BitmapFactory
						.decodeFile(mFileTemp2.getAbsolutePath());
				if (bitmap == null) {
					return;
				}
				try {
					FileOutputStream out = new FileOutputStream(mFileTemp2);
					bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
					out.close();
				} catch (FileNotFoundException e) {
					e.printStackTrace();
				} catch (IOException e) {
					e.printStackTrace();
					return;
				}
				// Only orientacion is passed on; the cropped images stay in the two temp files.
				Intent i = new Intent(getBaseContext(), FotoGeneralSyntask.class);
				i.putExtra("orientacion", orientacion);
				startActivity(i);
				finish();
			}
		}
	}

	private void startCropImage() {

		Intent intent = new Intent(this, CropImage.class);

		if (cropImage == 0) {
			intent.putExtra(CropImage.IMAGE_PATH, mFileTemp.getAbsolutePath());
		} else {
			intent.putExtra(CropImage.IMAGE_PATH, mFileTemp2.getAbsolutePath());
		}

		intent.putExtra(CropImage.SCALE, true);

		// orientacion 0 requests a 3:5 crop, taller than wide such as 300×500; any other value
		// requests 5:3.
		if (orientacion == 0) {
			intent.putExtra(CropImage.ASPECT_X, 3);
			intent.putExtra(CropImage.ASPECT_Y, 5);

		} else {
			intent.putExtra(CropImage.ASPECT_X, 5);
			intent.putExtra(CropImage.ASPECT_Y, 3);

		}

		// Both crops use this same request code, so onActivityResult tells them apart by cropImage
		// alone.
		startActivityForResult(intent, CamaraCrop.REQUEST_CODE_CROP_IMAGE);
	}

	@Override
	public void onBackPressed() {
		Intent i = new Intent(this, Inicio.class);
		startActivity(i);
		finish();
	}

}
