// Stand-in for the simple-crop-image library's CropImage, which no registry here serves. It crops
// with no user interaction: the largest centred ASPECT_X:ASPECT_Y rectangle of IMAGE_PATH.
package eu.janmuller.android.simplecropimage;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;

import java.io.FileOutputStream;
import java.io.IOException;

public class CropImage extends Activity {

	public static final String IMAGE_PATH = "image-path";
	/**
	 * SCALE is never read in this stub, whereas the library's CropImage scales the saved crop when
	 * it is set.
	 */
	public static final String SCALE = "scale";
	public static final String ASPECT_X = "aspectX";
	public static final String ASPECT_Y = "aspectY";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		String path = getIntent().getStringExtra(IMAGE_PATH);
		int aspectX = getIntent().getIntExtra(ASPECT_X, 1);
		int aspectY = getIntent().getIntExtra(ASPECT_Y, 1);
		setResult(RESULT_CANCELED);

		Bitmap bitmap = BitmapFactory.decodeFile(path);
		if (bitmap != null) {
			int width = bitmap.getWidth();
			int height = Math.min(bitmap.getHeight(), width * aspectY / aspectX);
			width = height * aspectX / aspectY;
			Bitmap cropped = Bitmap.createBitmap(bitmap, (bitmap.getWidth() - width) / 2,
					(bitmap.getHeight() - height) / 2, width, height);
			try {
				FileOutputStream out = new FileOutputStream(path);
				cropped.compress(Bitmap.CompressFormat.PNG, 100, out);
				out.close();
				setResult(RESULT_OK);
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		finish();
	}
}
