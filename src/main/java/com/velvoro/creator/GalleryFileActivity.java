/*
 * Shows the files directly under Selfie on external storage as a thumbnail grid, and lets the user
 * view, share, set as a contact picture or delete one through a context menu. rellenarLista fills
 * mList with file names, which ImageAdapter draws and the action methods join to BASE. A tap or
 * long press stores the cell's position in mPosition, and the chosen action reads it. Back goes to
 * Inicio or Opciones depending on the pantalla extra.
 */
package com.velvoro.creator;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.view.ContextMenu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;

import java.io.File;
import java.util.ArrayList;

public class GalleryFileActivity extends Activity {

	/**
	 * Index into mList of the cell whose menu opened last, set by onClick and onCreateContextMenu
	 * from the view tag.
	 */
	private int mPosition;

	/**
	 * Evaluated once when the class loads, from the external storage directory at that moment.
	 */
	public static final String BASE = Environment.getExternalStorageDirectory()
			.getAbsolutePath() + "/Selfie/";

	String pantalla;

	private File[] mListFiles;
	/**
	 * Names relative to BASE, e.g. foto.png; each rellenarLista call replaces it with a new list.
	 */
	private ArrayList<String> mList;

	GridView grvFiles;

	/**
	 * This method shows the context menu for edit item
	 */
	@Override
	public void onCreateContextMenu(ContextMenu menu, View v,
			ContextMenu.ContextMenuInfo menuInfo) {
		menu.setHeaderTitle("Choose Action");

		getMenuInflater().inflate(R.menu.menu_gallery_files, menu);
		// Index 2 is the third item of menu_gallery_files, hidden each time the menu is built.
		menu.getItem(2).setVisible(false);
		mPosition = (Integer) v.getTag();

		super.onCreateContextMenu(menu, v, menuInfo);
	}

	@Override
	public boolean onContextItemSelected(MenuItem item) {
		boolean flag = true;

		switch (item.getItemId()) {
		case R.id.opc1:
			doView();
			break;

		case R.id.opc2:
			doShare();
			break;

		case R.id.opc3:
			doAssignToContact();
			break;

		case R.id.opc4:
			doRemove();
			break;

		default:
			flag = super.onContextItemSelected(item);
			break;
		}

		return flag;
	}

	private void doRemove() {
		AlertDialog.Builder ab = new AlertDialog.Builder(this);
		ab.setTitle("Remove...");
		ab.setMessage("Do you want remove this file?");

		ab.setPositiveButton(android.R.string.ok,
				new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						// After deleting, mList is reread from disk, so a file that could not be
						// removed stays in the grid.
						File f = new File(BASE + mList.get(mPosition));
						f.delete();
						rellenarLista();
						grvFiles.invalidateViews();
					}
				});

		ab.setNegativeButton(android.R.string.cancel,
				new DialogInterface.OnClickListener() {

					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();
					}
				});

		ab.show();
	}

	private void doShare() {
		Intent shareIntent = new Intent(Intent.ACTION_SEND);
		shareIntent.putExtra(Intent.EXTRA_STREAM,
				Uri.fromFile(new File(BASE + mList.get(mPosition))));
		shareIntent.setType("image/*");
		startActivity(Intent.createChooser(shareIntent, "Send..."));
	}

	private void doView() {
		Intent viewIntent = new Intent();
		viewIntent.setAction(Intent.ACTION_VIEW);
		Uri uri = Uri.fromFile(new File(BASE + mList.get(mPosition)));
		viewIntent.setDataAndType(uri, "image/*");
		startActivity(viewIntent);
	}

	private void doAssignToContact() {
		Uri sendUri = Uri.fromFile(new File(BASE + mList.get(mPosition)));

		Intent intent = new Intent(Intent.ACTION_ATTACH_DATA);
		// The file is offered as image/jpg whatever its real format, in both the data type and the
		// mimeType extra.
		intent.setDataAndType(sendUri, "image/jpg");
		intent.putExtra("mimeType", "image/jpg");

		Intent chooser = Intent.createChooser(intent, "Set As");
		startActivityForResult(chooser, 200);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_gallery_file);
		pantalla = getIntent().getExtras().getString("pantalla");
		grvFiles = findViewById(R.id.grvFiles);
		grvFiles.setAdapter(new ImageAdapter(this));
		
	}

	public class ImageAdapter extends BaseAdapter implements
			View.OnClickListener {

		private Context mContext;
		private String mPath; // Variable for store the path file.

		public ImageAdapter(Context c) {
			mContext = c;
			// Filling mList here ensures it exists before the grid first calls getCount.
			rellenarLista();
		}

		public int getCount() {
			return mList.size();
		}

		public Object getItem(int position) {
			return position;
		}

		public long getItemId(int position) {
			return position;
		}

		public View getView(int position, View convertView, ViewGroup parent) {
			ImageView iv;
			Bitmap bitmap;

			if (convertView == null) {
				iv = new ImageView(mContext);
				// A new cell is a square a quarter of the screen width wide, e.g. 270×270 px on a
				// 1080 px wide screen; recycled views keep the size they were built with.
				iv.setLayoutParams(new GridView.LayoutParams(
						getResources().getDisplayMetrics().widthPixels / 4,
						getResources().getDisplayMetrics().widthPixels / 4));
				iv.setAdjustViewBounds(true);
				iv.setPadding(8, 8, 8, 8);
			} else {
				iv = (ImageView) convertView;
			}

			final BitmapFactory.Options options = new BitmapFactory.Options();
			// Sample size 8 scales each side by 1/8, e.g. a 4000×3000 photo decodes as 500×375, a
			// sixty-fourth of the pixels.
			options.inSampleSize = 8;

			if (mList.size() > 0) {
				bitmap = BitmapFactory.decodeFile(BASE + mList.get(position),
						options);
				iv.setImageBitmap(bitmap);
				// The tag carries the position that onClick and onCreateContextMenu read back into
				// mPosition.
				iv.setTag(position);

				iv.setOnClickListener(this);

				registerForContextMenu(iv);

			}

			return iv;
		}

		@Override
		public void onClick(View v) {
			mPosition = (Integer) v.getTag();
			openContextMenu(v);
		}
	}

	private void rellenarLista() {
		mList = new ArrayList<String>();

		File f = new File(BASE);
		// listFiles returns no fixed order, so grid positions follow whatever order the file
		// system gives.
		mListFiles = f.listFiles();

		// listFiles() returns null when the folder does not exist yet
		if (mListFiles != null) {
			for (File file : mListFiles) {
				if (!file.isDirectory()) {
					// Relativizing against the parent folder's URI leaves only the name, e.g.
					// .../Selfie/a b.png becomes a b.png, with URI escaping undone by getPath.
					String path = file.getParentFile().toURI()
							.relativize(file.toURI()).getPath();
					mList.add(path);

				}

			}
		}
	}
	
	@Override
	public void onBackPressed(){

	Intent i;
		
		// Only the value "inicio" returns to Inicio; any other value goes to Opciones.
		if(pantalla.equals("inicio"))
			i=new Intent(this, Inicio.class); 
		else
			i=new Intent(this, Opciones.class); 

		startActivity(i);
		this.finish();

		super.onBackPressed();
	}
}
