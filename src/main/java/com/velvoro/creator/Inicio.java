/*
 * Serves as the entry screen. On creation it shows the inherited ad, calls TapjoyConnect, makes
 * sure a Selfie folder exists on mounted external storage, and wires two buttons that replace this
 * screen with the orientation picker or the gallery. Back presses are counted in pulsacionesAtras:
 * the first may show a localized one-time dialog linking to a store page, and the second closes
 * the activity.
 */
package com.velvoro.creator;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.FrameLayout;

import com.tapjoy.TapjoyConnect;

import java.io.File;
import java.util.Locale;

public class Inicio extends Anuncios {
	FrameLayout start, gallery;
    SharedPreferences preferencias;
    /**
     * Counts back presses; only the value 0 enters the dialog path, and reaching 2 finishes the
     * screen.
     */
    int pulsacionesAtras=0;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_inicio);
    Anuncio();
        
        // TAPJOY
    	TapjoyConnect.requestTapjoyConnect(getApplicationContext(), "YOUR_TAPJOY_APP_ID", "YOUR_TAPJOY_SECRET_KEY");  
		String rutaSD;
        
        // The folder is created only when storage is mounted, and mkdirs does nothing if it
        // already exists, so repeated launches leave it unchanged.
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)){
        	rutaSD = Environment.getExternalStorageDirectory() + "/Selfie/";
        	File directorioSD = new File(rutaSD);
        	directorioSD.mkdirs();
        }
        
        start = findViewById(R.id.start);
        gallery = findViewById(R.id.gallery);
        
        start.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Intent i = new Intent(Inicio.this, Rotation.class);
				startActivity(i);
				// finish drops this screen from the back stack; Rotation and Opciones come back
				// here by starting a new Inicio on back.
				finish();
				
			}
		});
        
        gallery.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Intent i = new Intent(Inicio.this, GalleryFileActivity.class);
				// The pantalla extra tells the gallery which screen opened it; Opciones sends
				// "opciones" instead.
				i.putExtra("pantalla", "inicio");
				startActivity(i);
				finish();
				
			}
		});
   
	}
	
	
	public void onBackPressed(){
    	
    	
    	// Only the first press reaches the dialog: press one shows it and leaves the counter at 1,
    	// then press two skips this block, raises it to 2 and finishes.
    	if (pulsacionesAtras==0)
    	{
    		Anuncio();
    		
    		preferencias = PreferenceManager.getDefaultSharedPreferences(this);
        	String titulo = "";
        	String descripcion = "";
        	String botonVotar = "";
        	String botonCancelar = "";
                        
            // Set to 1 by any matching language so the English fallback below is skipped; a locale
            // such as "ja" leaves it at 0 and gets English.
            int contador = 0;
        	
        	
        	String idioma; 
            idioma = Locale.getDefault().getLanguage();
            if (idioma.equals("es")) {
            	titulo = "NUEVA VERSION !!";
            	descripcion = "Descarga la nueva version ASUSTAR A TUS AMIGOS 2 !!!";
            	botonVotar = "Descargar";
            	botonCancelar = "Cancelar";
            	contador = 1;
            }
            
            if (idioma.equals("it")) {
            	titulo = "NUOVA VERSIONE !!";
            	descripcion = "Scarica la nuova versione Spaventare i Vostri Amici 2 !!!";
            	botonVotar = "Scaricare";
            	botonCancelar = "Cancellare";
            	contador = 1;
            }
            
            
            if (idioma.equals("tr")) {
            	titulo = "YENI SÜRÜM !!!!";
            	descripcion = "Yeni sürümü Arkadaşlarınızı korkutmak 2";
            	botonVotar = "Indir";
            	botonCancelar = "Iptal";
            	contador = 1;
            }
            
            if (idioma.equals("pt")) {
            	titulo = "NOVA VERSãO !!!";
            	descripcion = "Baixe a nova versão do Assustar Seus amigos 2 !!!";
            	botonVotar = "Baixar";
            	botonCancelar = "Cancelar";
            	contador = 1;
            }
            
            if (idioma.equals("fr")) {
            	titulo = "NOUVELLE VERSION";
            	descripcion = "Téléchargez la nouvelle version Effrayer vos amis 2 !!!! ";
            	botonVotar = "Télécharger";
            	botonCancelar = "Annuler";
            	contador = 1;
            }
            
            if (idioma.equals("de")) {
            	titulo = "Neufassung !!!!";
            	descripcion = "Laden Sie die neue Version Erschrecken Sie Ihre Freunde 2 !!!!";
            	botonVotar = "Download";
            	botonCancelar = "Stornieren";
            	contador = 1;
            }
            
            if (contador == 0) {
            	titulo = "NEW VERSION !!!!";
            	descripcion = "Download the new version SCARE YOUR FRIENDS 2 !!!!";
            	botonVotar = "DOWNLOAD";
            	botonCancelar = "Cancel";
            }
            
            // The flag defaults to true and is cleared only by the positive button, so Cancel
            // keeps the dialog for the next visit's first back press.
            if (preferencias.getBoolean("primeraVezDialogoVotar", true))
    			
    		{
        		AlertDialog.Builder builder = new AlertDialog.Builder(this);
    			// Not cancelable, so the dialog closes only through one of its two buttons.
    			builder.setCancelable(false);
    			builder.setTitle(titulo);
    			builder.setMessage(descripcion);
    			
    			builder.setPositiveButton(botonVotar, new DialogInterface.OnClickListener() {	

    				@Override
    				public void onClick(DialogInterface dialog, int which) {
    					// commit writes the flag synchronously, before the store page opens.
    					preferencias.edit().putBoolean("primeraVezDialogoVotar", false).commit();
    					
    					Intent intent = new Intent(Intent.ACTION_VIEW);
    					intent.setData(Uri.parse("market://details?id=com.scary.friends.two"));
    					startActivity(intent);
    				}
    			});
    			
    			builder.setNegativeButton(botonCancelar, new DialogInterface.OnClickListener() {
    				public void onClick(DialogInterface dialog, int which) {
            			
    					dialog.dismiss();					
    				}
    			});	
    			
    			builder.show();
        			
        	}
            
            
    	}
    	
    	// Runs on every press, whether or not a dialog was shown, so the second press always
    	// closes the activity.
    	pulsacionesAtras++;
        if (pulsacionesAtras==2){
        	finish();
        	
        }
    	
    }
	
	
	

}
