/*
 * Tests the screen shown after a picture is saved. Share must send the newest picture in Selfie
 * and must do nothing when there is none. The other buttons and back must close the screen and
 * open the right one. pulsar builds a fresh Opciones for each button, because every click finishes
 * the screen.
 */
package com.velvoro.creator;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.os.Environment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;

/** The options after a picture is saved. */
@RunWith(RobolectricTestRunner.class)
public class OpcionesTest {

	@Test
	public void compartirEnviaLaFotoMasNueva() throws Exception {
		File selfie = new File(Environment.getExternalStorageDirectory(), "Selfie");
		new File(selfie, "temp").mkdirs();
		// The names are millisecond times like those FotoGeneralSyntask writes, so 2000.png is the
		// newest and is the one shared.
		new File(selfie, "1000.png").createNewFile();
		new File(selfie, "2000.png").createNewFile();
		Opciones opciones = Robolectric.setupActivity(Opciones.class);
		opciones.findViewById(R.id.share).performClick();
		Intent chooser = shadowOf(opciones).getNextStartedActivity();
		assertEquals("Compartir foto", chooser.getStringExtra(Intent.EXTRA_TITLE));
		Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Intent.ACTION_SEND, send.getAction());
		assertEquals(Uri.fromFile(new File(selfie, "2000.png")), send.getParcelableExtra(Intent.EXTRA_STREAM));
	}

	@Test
	public void compartirSinFotosNoEnviaNada() {
		File selfie = new File(Environment.getExternalStorageDirectory(), "Selfie");
		Opciones opciones = Robolectric.setupActivity(Opciones.class);
		// The first click comes before Selfie exists; the second comes when it holds only the temp
		// folder. Neither click may start anything.
		opciones.findViewById(R.id.share).performClick();
		new File(selfie, "temp").mkdirs();
		opciones.findViewById(R.id.share).performClick();
		assertNull(shadowOf(opciones).getNextStartedActivity());
	}

	@Test
	public void archivosTomarSalirYAtras() {
		// Files opens the gallery with "opciones", so back from the gallery returns here; exit
		// closes the screen without starting another.
		assertEquals("opciones", pulsar(R.id.files, GalleryFileActivity.class).getStringExtra("pantalla"));
		pulsar(R.id.take, Rotation.class);
		pulsar(R.id.exit, null);
		Opciones opciones = Robolectric.setupActivity(Opciones.class);
		opciones.onBackPressed();
		assertEquals(Inicio.class.getName(),
				shadowOf(opciones).getNextStartedActivity().getComponent().getClassName());
	}

	private Intent pulsar(int boton, Class<?> destino) {
		Opciones opciones = Robolectric.setupActivity(Opciones.class);
		opciones.findViewById(boton).performClick();
		assertTrue(opciones.isFinishing());
		Intent intent = shadowOf(opciones).getNextStartedActivity();
		if (destino == null) {
			assertNull(intent);
		} else {
			assertEquals(destino.getName(), intent.getComponent().getClassName());
		}
		return intent;
	}
}
