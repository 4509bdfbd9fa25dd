/*
 * Tests GalleryFileActivity against one real 40x40 PNG in its folder. @Before points storage at
 * BASE, writes the file and opens the grid from Inicio. elegir taps or long-presses the first cell
 * and picks a menu item by position. The tests then check the intents that result and whether the
 * file still exists.
 */
package com.velvoro.creator;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Looper;
import android.view.MenuItem;
import android.widget.GridView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.File;
import java.io.FileOutputStream;

/** The grid of saved pictures and its menu. */
@RunWith(RobolectricTestRunner.class)
public class GalleryFileActivityTest {

	private File foto;
	private GalleryFileActivity galeria;
	private GridView grid;

	@Before
	public void abrir() throws Exception {
		// BASE is read once per class load, so storage is pointed at it in every test.
		File selfie = new File(GalleryFileActivity.BASE);
		ShadowEnvironment.setExternalStorageDirectory(selfie.getParentFile().toPath());
		// The temp subfolder sits beside the picture, and the grid must still show only the one
		// PNG.
		new File(selfie, "temp").mkdirs();
		foto = new File(selfie, "1000.png");
		FileOutputStream out = new FileOutputStream(foto);
		Bitmap.createBitmap(40, 40, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
		out.close();
		galeria = Robolectric.buildActivity(GalleryFileActivity.class,
				new Intent().putExtra("pantalla", "inicio")).setup().get();
		grid = galeria.findViewById(R.id.grvFiles);
	}

	@Test
	public void tocarOPulsarAbreElMenuYVerCompartirAsignar() {
		assertEquals(1, grid.getAdapter().getCount());
		// Menu positions: 0 views the file, 1 shares it and 2 asks to remove it. A tap and a long
		// press open the same three-item menu.
		elegir(false, 0);
		Intent ver = shadowOf(galeria).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, ver.getAction());
		assertEquals(Uri.fromFile(foto), ver.getData());

		AlertDialog menu = elegir(true, 1);
		assertEquals("Choose Action", shadowOf(menu).getTitle());
		assertEquals(3, shadowOf(menu).getAdapter().getCount());
		assertEquals("Remove", ((MenuItem) shadowOf(menu).getAdapter().getItem(2)).getTitle());
		Intent compartir = shadowOf(galeria).getNextStartedActivity();
		assertEquals("Send...", compartir.getStringExtra(Intent.EXTRA_TITLE));
		assertEquals(Uri.fromFile(foto), compartir.<Intent>getParcelableExtra(Intent.EXTRA_INTENT)
				.getParcelableExtra(Intent.EXTRA_STREAM));

		// "Set As" is not among the three dialog items, so it is reached by calling
		// onContextItemSelected directly; it starts for a result with request code 200.
		galeria.onContextItemSelected(new RoboMenuItem(R.id.opc3));
		IntentForResult asignar = shadowOf(galeria).getNextStartedActivityForResult();
		assertEquals(200, asignar.requestCode);
		assertEquals("Set As", asignar.intent.getStringExtra(Intent.EXTRA_TITLE));
		assertEquals(Uri.fromFile(foto), asignar.intent.<Intent>getParcelableExtra(Intent.EXTRA_INTENT).getData());
	}

	@Test
	public void quitarConCancelarGuardaYConOkBorra() {
		// Cancel must come first: the OK pass then needs the file that the cancel pass left in
		// place.
		for (int boton : new int[] { DialogInterface.BUTTON_NEGATIVE, DialogInterface.BUTTON_POSITIVE }) {
			elegir(false, 2);
			AlertDialog pregunta = ShadowAlertDialog.getLatestAlertDialog();
			assertEquals("Remove...", shadowOf(pregunta).getTitle());
			pregunta.getButton(boton).performClick();
			shadowOf(Looper.getMainLooper()).idle();
			assertEquals(boton == DialogInterface.BUTTON_NEGATIVE, foto.exists());
		}
		// Once the only picture is deleted, the grid's adapter is empty.
		assertEquals(0, grid.getAdapter().getCount());
	}

	@Test
	public void atrasVaAInicioOAOpciones() {
		// The "pantalla" extra picks where back goes: "inicio" leads to Inicio and "opciones"
		// leads to Opciones.
		galeria.onBackPressed();
		assertEquals(Inicio.class.getName(),
				shadowOf(galeria).getNextStartedActivity().getComponent().getClassName());
		galeria = Robolectric.buildActivity(GalleryFileActivity.class,
				new Intent().putExtra("pantalla", "opciones")).setup().get();
		galeria.onBackPressed();
		assertEquals(Opciones.class.getName(),
				shadowOf(galeria).getNextStartedActivity().getComponent().getClassName());
		assertTrue(galeria.isFinishing());
	}

	/** Taps or long-presses the first cell and picks a visible item of the menu it opens. */
	private AlertDialog elegir(boolean largo, int item) {
		// Pending main-loop work runs first, so the grid's cells and the effects of any earlier
		// dialog are in place before the click.
		shadowOf(Looper.getMainLooper()).idle();
		if (largo) {
			grid.getChildAt(0).performLongClick();
		} else {
			grid.getChildAt(0).performClick();
		}
		AlertDialog menu = ShadowAlertDialog.getLatestAlertDialog();
		// The item is picked by its position in the dialog's list.
		shadowOf(menu).clickOnItem(item);
		shadowOf(Looper.getMainLooper()).idle();
		return menu;
	}
}
