/*
 * Shows a post-capture menu whose four image buttons, all handled by one onClick, share the latest
 * picture, open the gallery, start a new capture through the orientation picker, or close the
 * screen. Navigating away finishes this activity, and back returns to a fresh Inicio.
 */
package com.velvoro.creator;

import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;
import android.widget.ImageView;

import java.io.File;
import java.util.Arrays;

public class Opciones extends Anuncios implements View.OnClickListener{
	
	ImageView share,files,take,exit;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_opciones);
		
		share = findViewById(R.id.share); 
		files = findViewById(R.id.files); 
		take = findViewById(R.id.take); 
		exit = findViewById(R.id.exit); 
		share.setOnClickListener(this);
		files.setOnClickListener(this);
		take.setOnClickListener(this);
		exit.setOnClickListener(this);
		Anuncio();
	}

	@Override
	public void onClick(View v) {
		// Views are matched by comparing ids against the fields set in onCreate; a click from any
		// other view does nothing.
		if (v.getId()==share.getId()) {
			shareImage();
		} else if (v.getId()==files.getId()) {
			Intent i = new Intent(Opciones.this, GalleryFileActivity.class);
			i.putExtra("pantalla", "opciones");
			startActivity(i);
			finish();
		} else if (v.getId()==take.getId()) {
			Intent i = new Intent(Opciones.this,Rotation.class);
			startActivity(i);
			finish();
		}else if (v.getId()==exit.getId()) {
			
			finish();
		}
		
	}
	
	public void shareImage() {
		File fich;
		
        // The folder depends on the device and manufacturer strings: when either contains the
        // checked name, the external_sd path is used instead.
        if (!Build.DEVICE.contains("Samsung") && !Build.MANUFACTURER.contains("Samsung")) {
        	fich = new File(Environment.getExternalStorageDirectory()+"/Selfie/");
        }
        else {	
        	fich = new File(Environment.getExternalStorageDirectory()+"/external_sd/Selfie/");
        }		
		
		// list() gives null when the folder is missing; with fewer than two entries there is no
		// picture beside the temp folder, and nothing is shared.
		String[] listaArchivos = fich.list();
		if (listaArchivos == null || listaArchivos.length < 2) {
			return;
		}
		// After a lexical sort the next-to-last name is shared; for example, [b.png, a.png, tmp]
		// sorts to [a.png, b.png, tmp] and b.png is sent.
		Arrays.sort(listaArchivos);			
		
		Uri uri = Uri.fromFile(new File(fich, listaArchivos[listaArchivos.length-2]));
		
		Intent intent = new Intent(Intent.ACTION_SEND);
		
		intent.setType("image/PNG");
		intent.putExtra(Intent.EXTRA_STREAM, uri);
		startActivity(Intent.createChooser(intent, "Compartir foto"));
	}
	
	public void onBackPressed(){
    	
    	Intent i = new Intent(Opciones.this,Inicio.class);
		startActivity(i);
		finish();
    	
    }


}
