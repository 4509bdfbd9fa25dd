/*
 * Drives the capture screens in Robolectric, with the test itself acting as the camera app and the
 * system. capturar walks from Rotation to Opciones and returns the shared picture. fotografiar
 * answers each capture request with a plain-colour PNG. esperar polls the main looper until a
 * screen starts the next one, and siguiente checks where it went. The ShadowCamera entry and the
 * mounted storage must be in place before the first screen is built.
 */
package com.velvoro.creator;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.hardware.Camera.CameraInfo;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.provider.MediaStore;

import eu.janmuller.android.simplecropimage.CropImage;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowBitmapFactory;
import org.robolectric.shadows.ShadowCamera;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;

/** From Rotation through the cameras and crops to the joined picture. */
@RunWith(RobolectricTestRunner.class)
public class CapturaTest {

	@Before
	public void montar() {
		// This runs before every test, so each screen built below finds external storage mounted.
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
	}

	@Test
	public void verticalJuntaLasFotosLadoALado() throws Exception {
		// 400x300 and 200x150 photos give 3:5 crops of 180x300 and 90x150.
		Bitmap foto = capturar(R.id.portrait, 0);
		// The back crop is stretched to the front crop's 180x300 and placed to its right:
		// 180+180=360 wide, 300 high. The two sample points are the centres of the left and right
		// halves.
		assertEquals(360, foto.getWidth());
		assertEquals(300, foto.getHeight());
		assertColor(Color.RED, foto.getPixel(90, 150));
		assertColor(Color.BLUE, foto.getPixel(270, 150));
	}

	@Test
	public void horizontalJuntaLasFotosUnaSobreOtra() throws Exception {
		// 5:3 crops of 400x240 and 200x120.
		Bitmap foto = capturar(R.id.landscape, 1);
		// 240+240=480 high. Sample points at y 120 and y 360 are the centres of the top and bottom
		// halves.
		assertEquals(400, foto.getWidth());
		assertEquals(480, foto.getHeight());
		assertColor(Color.RED, foto.getPixel(200, 120));
		assertColor(Color.BLUE, foto.getPixel(200, 360));
	}

	@Test
	public void unResultadoNoOkNoAvanza() throws Exception {
		Intent intent = new Intent().putExtra("orientacion", 0);
		CamaraFront front = Robolectric.buildActivity(CamaraFront.class, intent).setup().get();
		// No front-facing CameraInfo is registered here, so the toast reports that there is none.
		// CamaraFront still asks for a photo, which esperar collects.
		assertEquals("No dispone de cámara delantera", ShadowToast.getTextOfLatestToast());
		shadowOf(front).receiveResult(esperar(front).intent, Activity.RESULT_CANCELED, null);
		assertNull(shadowOf(front).peekNextStartedActivity());
		assertFalse(front.isFinishing());

		// This CamaraCrop has no temporary files from earlier screens, and it still starts a crop
		// request that can be cancelled.
		CamaraCrop crop = Robolectric.buildActivity(CamaraCrop.class, intent).setup().get();
		shadowOf(crop).receiveResult(esperar(crop).intent, Activity.RESULT_CANCELED, null);
		assertNull(shadowOf(crop).peekNextStartedActivity());
		assertFalse(crop.isFinishing());
	}

	@Test
	public void unaFotoIlegibleNoAvanza() throws Exception {
		// Without this, Robolectric decodes any bytes into a placeholder bitmap; with it, the text
		// written below decodes to null.
		ShadowBitmapFactory.setAllowInvalidImageData(false);
		CamaraFront front = Robolectric.buildActivity(CamaraFront.class,
				new Intent().putExtra("orientacion", 0)).setup().get();
		IntentForResult pedido = esperar(front);
		Uri salida = pedido.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
		// The bytes go where the capture intent's EXTRA_OUTPUT points, as a camera app would write
		// them.
		FileOutputStream out = new FileOutputStream(salida.getPath());
		out.write("no es una foto".getBytes());
		out.close();
		shadowOf(front).receiveResult(pedido.intent, Activity.RESULT_OK, null);
		assertNull(shadowOf(front).peekNextStartedActivity());
		assertFalse(front.isFinishing());
	}

	@Test
	public void atrasVuelveAInicio() throws InterruptedException {
		Intent intent = new Intent().putExtra("orientacion", 0);
		for (Class<? extends Activity> pantalla : new Class[] { Rotation.class, CamaraFront.class,
				CamaraBack.class, CamaraCrop.class }) {
			Activity activity = Robolectric.buildActivity(pantalla, intent).setup().get();
			// From each of the four screens, back opens Inicio and finishes the screen.
			activity.onBackPressed();
			assertEquals(Inicio.class.getName(),
					shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
			assertTrue(activity.isFinishing());
		}
		// The cameras' timers still ask for a photo; they fire here and not in the next test.
		Thread.sleep(2500);
	}

	@Test
	public void copyStreamCopiaTodo() throws Exception {
		// The bytes are i mod 256 over 2500 entries, so a lost, repeated or reordered chunk
		// changes the copied array.
		byte[] datos = new byte[2500];
		for (int i = 0; i < datos.length; i++) {
			datos[i] = (byte) i;
		}
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		CamaraCrop.copyStream(new ByteArrayInputStream(datos), out);
		assertArrayEquals(datos, out.toByteArray());
	}

	/** Walks Rotation to Opciones, playing the camera app and Android, and returns the picture. */
	private Bitmap capturar(int boton, int orientacion) throws Exception {
		// Camera 0 is registered as front-facing, which makes CamaraFront show the "has a front
		// camera" toast checked below.
		CameraInfo info = new CameraInfo();
		info.facing = CameraInfo.CAMERA_FACING_FRONT;
		ShadowCamera.addCameraInfo(0, info);

		Rotation rotation = Robolectric.buildActivity(Rotation.class).setup().get();
		// The button chosen decides orientacion: portrait gives 0 and landscape gives 1, as the
		// next assertion checks.
		rotation.findViewById(boton).performClick();
		Intent siguiente = siguiente(rotation, CamaraFront.class);
		assertEquals(orientacion, siguiente.getIntExtra("orientacion", -1));

		CamaraFront front = Robolectric.buildActivity(CamaraFront.class, siguiente).setup().get();
		assertEquals("Dispone de cámara delantera", ShadowToast.getTextOfLatestToast());
		// The front request must ask for facing 1 and gets a 400x300 red photo; the back request
		// asks for facing 0 and gets a 200x150 blue one.
		siguiente = fotografiar(front, 1, 400, 300, Color.RED, CamaraBack.class);
		CamaraBack back = Robolectric.buildActivity(CamaraBack.class, siguiente).setup().get();
		siguiente = fotografiar(back, 0, 200, 150, Color.BLUE, CamaraCrop.class);

		CamaraCrop crop = Robolectric.buildActivity(CamaraCrop.class, siguiente).setup().get();
		// CamaraCrop asks for two crops in order, first imgTemp.png and then imgTemp2.png, with
		// aspect x 3 for orientacion 0 and 5 for 1. The CropImage stub crops as soon as it is
		// built, so passing its result code back takes the place of a user cropping.
		for (String nombre : new String[] { "imgTemp.png", "imgTemp2.png" }) {
			IntentForResult pedido = esperar(crop);
			assertTrue(pedido.intent.getStringExtra(CropImage.IMAGE_PATH).endsWith("/" + nombre));
			assertEquals(orientacion == 0 ? 3 : 5, pedido.intent.getIntExtra(CropImage.ASPECT_X, 0));
			CropImage cropImage = Robolectric.buildActivity(CropImage.class, pedido.intent).setup().get();
			shadowOf(crop).receiveResult(pedido.intent, shadowOf(cropImage).getResultCode(), null);
		}
		siguiente = siguiente(crop, FotoGeneralSyntask.class);
		assertEquals(orientacion, siguiente.getIntExtra("orientacion", -1));

		FotoGeneralSyntask general = Robolectric.buildActivity(FotoGeneralSyntask.class, siguiente)
				.setup().get();
		siguiente(general, Opciones.class);
		// The Selfie folder must hold exactly two entries once the joined picture is written.
		assertEquals(2, new File(Environment.getExternalStorageDirectory(), "Selfie").list().length);

		// Opciones shares the new picture.
		Opciones opciones = Robolectric.buildActivity(Opciones.class).setup().get();
		opciones.findViewById(R.id.share).performClick();
		// Share starts a chooser whose EXTRA_INTENT wraps the send intent, so the stream Uri is
		// read from that inner intent.
		Uri compartida = shadowOf(opciones).getNextStartedActivity()
				.<Intent>getParcelableExtra(Intent.EXTRA_INTENT).getParcelableExtra(Intent.EXTRA_STREAM);
		assertTrue(new File(compartida.getPath()).isFile());
		return BitmapFactory.decodeFile(compartida.getPath());
	}

	/** Plays the camera app: writes a photo where the capture intent says and answers RESULT_OK. */
	private Intent fotografiar(Activity camara, int facing, int ancho, int alto, int color,
			Class<?> destino) throws Exception {
		IntentForResult pedido = esperar(camara);
		assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, pedido.intent.getAction());
		// "android.intent.extras.CAMERA_FACING" is the extra the camera screens set to ask for a
		// facing.
		assertEquals(facing, pedido.intent.getIntExtra("android.intent.extras.CAMERA_FACING", -1));
		Uri salida = pedido.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
		Bitmap foto = Bitmap.createBitmap(ancho, alto, Bitmap.Config.ARGB_8888);
		foto.eraseColor(color);
		FileOutputStream out = new FileOutputStream(salida.getPath());
		foto.compress(Bitmap.CompressFormat.PNG, 100, out);
		out.close();
		shadowOf(camara).receiveResult(pedido.intent, Activity.RESULT_OK, null);
		return siguiente(camara, destino);
	}

	/** Waits for the next started activity, on a timer, a background task or at once. */
	private IntentForResult esperar(Activity activity) throws InterruptedException {
		// This polls up to 100 times, every 50 ms, for about 5 seconds, and idles the main looper
		// each time so that posted timers and AsyncTask results run. If nothing starts, the method
		// returns null and the callers fail on .intent.
		for (int i = 0; i < 100 && shadowOf(activity).peekNextStartedActivity() == null; i++) {
			Thread.sleep(50);
			shadowOf(Looper.getMainLooper()).idle();
		}
		// The entry is popped from the plain started list too, so the next peek looks at the
		// following start. The returned IntentForResult keeps the request code that receiveResult
		// needs.
		shadowOf(activity).getNextStartedActivity();
		return shadowOf(activity).getNextStartedActivityForResult();
	}

	private Intent siguiente(Activity activity, Class<?> destino) throws InterruptedException {
		Intent intent = esperar(activity).intent;
		assertEquals(destino.getName(), intent.getComponent().getClassName());
		// Every screen in the flow finishes itself when it hands over to the next one.
		assertTrue(activity.isFinishing());
		return intent;
	}

	private void assertColor(int esperado, int pixel) {
		// Only red and blue are compared, each within 16, which allows for blending where the
		// photos are scaled and joined.
		assertTrue(Math.abs(Color.red(esperado) - Color.red(pixel)) < 16
				&& Math.abs(Color.blue(esperado) - Color.blue(pixel)) < 16);
	}
}
