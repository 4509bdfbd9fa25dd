/*
 * Builds one picture from the two temporary photos that the capture screens leave at the storage
 * root. onCreate reads orientacion before it starts Syntask, because the background thread reads
 * that field. doInBackground decodes both files, sizes the back photo to the front one, draws both
 * on a new canvas and writes a PNG. onPostExecute then runs on the main thread and moves on,
 * whether or not the write worked.
 */
package com.velvoro.creator;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;

import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Last capture step: joins the front and back crops into one picture in Selfie/, side by side for
 * "orientacion" 0 or one above the other for 1, then opens Opciones.
 */
public class FotoGeneralSyntask extends Activity {

	int orientacion;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_fotogeneral);
		// getExtras() is null for an intent with no extras, so this line throws; extras without
		// the key give 0, which is the side-by-side layout.
		orientacion = getIntent().getExtras().getInt("orientacion");
		new Syntask().execute();
	}

	class Syntask extends AsyncTask<Void, Void, Void> {

		@Override
		protected Void doInBackground(Void... params) {
			String rutaSD = Environment.getExternalStorageDirectory() + "/";
			Bitmap front = BitmapFactory.decodeFile(rutaSD + CamaraFront.TEMP_PHOTO_FILE_NAME);
			Bitmap back = BitmapFactory.decodeFile(rutaSD + CamaraBack.TEMP_PHOTO_FILE_NAME);
			int ancho = front.getWidth();
			int alto = front.getHeight();

			// The back photo goes right of the front one (0) or under it (1), at the front's size.
			InfoFoto fotoFront = new InfoFoto(front, 0, 0, 0, 0, 0);
			InfoFoto fotoBack = new InfoFoto(Bitmap.createScaledBitmap(back, ancho, alto, true), 0,
					0, 0, orientacion == 0 ? ancho : 0, orientacion == 0 ? 0 : alto);

			// Example: a 180x300 front gives a 360x300 canvas for 0, with the back drawn at x 180,
			// and a 180x600 canvas for 1, with the back at y 300.
			Bitmap general = Bitmap.createBitmap(orientacion == 0 ? 2 * ancho : ancho,
					orientacion == 0 ? alto : 2 * alto, Bitmap.Config.ARGB_8888);
			Canvas canvas = new Canvas(general);
			for (InfoFoto foto : new InfoFoto[] { fotoFront, fotoBack }) {
				canvas.drawBitmap(foto.getBitmapPhotoBase(), foto.getPosX(), foto.getPosY(), null);
				foto.clearBitmaps();
			}

			// The time in milliseconds sorts the pictures by age and before the temp folder.
			try {
				// A missing Selfie folder makes this throw; the error is only printed, and
				// Opciones still opens.
				FileOutputStream out = new FileOutputStream(rutaSD + "Selfie/"
						+ System.currentTimeMillis() + ".png");
				general.compress(Bitmap.CompressFormat.PNG, 100, out);
				out.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
			return null;
		}

		@Override
		protected void onPostExecute(Void result) {
			startActivity(new Intent(FotoGeneralSyntask.this, Opciones.class));
			finish();
		}
	}
}
