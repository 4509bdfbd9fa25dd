/*
 * Lets the user pick portrait or landscape before capture and passes the choice to CamaraFront as
 * the orientacion extra, finishing itself; back starts a new Inicio.
 */
package com.velvoro.creator;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

public class Rotation extends Anuncios implements View.OnClickListener{
	
	ImageView port,land;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		Anuncio();
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_rotation);
		port = findViewById(R.id.portrait); 
		land = findViewById(R.id.landscape); 
		port.setOnClickListener(this);
		land.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		Intent i = new Intent(Rotation.this,CamaraFront.class);
		// Portrait sends 0 and landscape sends 1; a click from any other view starts CamaraFront
		// with no orientacion extra.
		if (v.getId()==port.getId()) {
			i.putExtra("orientacion", 0);
		} else if (v.getId()==land.getId()) {
			i.putExtra("orientacion", 1);
		}
		startActivity(i);
		finish();
	}

	public void onBackPressed(){
    	
    	Intent i = new Intent(Rotation.this,Inicio.class);
		startActivity(i);
		finish();
    	
    }

}
