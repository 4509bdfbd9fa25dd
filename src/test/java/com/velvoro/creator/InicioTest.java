/*
 * Tests the start screen. It checks that Selfie is created, where the start and gallery buttons
 * lead, the single Tapjoy connect request, and the ad shown on each screen. It also tests the
 * back-key dialog, whose answer is stored in default SharedPreferences under
 * "primeraVezDialogoVotar". With that flag true, back shows the dialog; once it is false, back
 * just closes the screen.
 */
package com.velvoro.creator;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Environment;
import android.os.Looper;
import android.preference.PreferenceManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowLog;

import java.io.File;

/** The start screen, its back key and the ads. */
@RunWith(RobolectricTestRunner.class)
public class InicioTest {

	@Test
	public void inicioCreaSelfieYAbreRotationOLaGaleria() {
		// Inicio can only create the Selfie folder if storage reports as mounted.
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		Inicio inicio = Robolectric.setupActivity(Inicio.class);
		assertTrue(new File(Environment.getExternalStorageDirectory(), "Selfie").isDirectory());
		// The TapjoyConnect stub logs once per request, so one entry means Inicio connects exactly
		// once.
		assertEquals(1, ShadowLog.getLogsForTag("TapjoyConnect").size());
		inicio.findViewById(R.id.start).performClick();
		assertEquals(Rotation.class.getName(), siguiente(inicio).getComponent().getClassName());

		inicio = Robolectric.setupActivity(Inicio.class);
		inicio.findViewById(R.id.gallery).performClick();
		Intent galeria = siguiente(inicio);
		assertEquals(GalleryFileActivity.class.getName(), galeria.getComponent().getClassName());
		// "inicio" here is what later sends back from the gallery to Inicio.
		assertEquals("inicio", galeria.getStringExtra("pantalla"));
	}

	@Test
	public void anuncioSeMuestraAlCargar() {
		Robolectric.setupActivity(Inicio.class);
		Robolectric.setupActivity(Rotation.class);
		Robolectric.setupActivity(Opciones.class);
		// The InterstitialAd stub logs only in show(), so three entries mean exactly one show for
		// each of the three screens.
		assertEquals(3, ShadowLog.getLogsForTag("InterstitialAd").size());
	}

	@Test
	@Config(qualifiers = "es")
	public void atrasEnEspanolDescargaYSegundoAtrasCierra() {
		Inicio inicio = Robolectric.setupActivity(Inicio.class);
		inicio.onBackPressed();
		AlertDialog dialogo = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("NUEVA VERSION !!", shadowOf(dialogo).getTitle());
		assertEquals("Descargar", dialogo.getButton(DialogInterface.BUTTON_POSITIVE).getText());
		dialogo.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		// Download clears the flag and opens the market page. The second back below therefore
		// finds the flag false and closes the screen.
		assertFalse(preferencias().getBoolean("primeraVezDialogoVotar", true));
		assertEquals("market://details?id=com.scary.friends.two",
				shadowOf(inicio).getNextStartedActivity().getDataString());

		inicio.onBackPressed();
		assertTrue(inicio.isFinishing());
	}

	@Test
	public void atrasEnInglesCancelarSoloCierraYSinFlagNoHayDialogo() {
		Inicio inicio = Robolectric.setupActivity(Inicio.class);
		inicio.onBackPressed();
		AlertDialog dialogo = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("NEW VERSION !!!!", shadowOf(dialogo).getTitle());
		// Cancel only closes the dialog: the flag stays true, nothing starts and Inicio stays
		// open.
		dialogo.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertFalse(dialogo.isShowing());
		assertTrue(preferencias().getBoolean("primeraVezDialogoVotar", true));
		assertNull(shadowOf(inicio).getNextStartedActivity());
		assertFalse(inicio.isFinishing());

		preferencias().edit().putBoolean("primeraVezDialogoVotar", false).commit();
		// The earlier dialog is cleared, so the null check below can only pass if no new dialog
		// was shown.
		ShadowAlertDialog.reset();
		Robolectric.setupActivity(Inicio.class).onBackPressed();
		assertNull(ShadowAlertDialog.getLatestAlertDialog());
	}

	private SharedPreferences preferencias() {
		// These are the default preferences of the test application, the same store Inicio reads
		// and writes.
		return PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication());
	}

	private Intent siguiente(Activity activity) {
		assertTrue(activity.isFinishing());
		return shadowOf(activity).getNextStartedActivity();
	}
}
