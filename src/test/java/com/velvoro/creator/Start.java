/*
 * Finds the activity that the manifest marks for the launcher, builds it through its full
 * start-up, and prints its class and view tree to standard output. print walks the views
 * depth-first and adds two spaces of indent per level, showing the id name and the text where a
 * view has them.
 */
package com.velvoro.creator;

import android.app.Activity;
import android.content.Intent;
import android.os.Environment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;

/**
 * Starts the app the way the launcher does, in Robolectric, and prints the screen it shows. Run
 * by name: mvn -B test -Dtest=Start
 */
@RunWith(RobolectricTestRunner.class)
public class Start {

	@Test
	public void start() throws Exception {
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		// This returns null when no activity in the manifest is marked for the launcher; the next
		// line then throws.
		Intent launcher = RuntimeEnvironment.getApplication().getPackageManager()
				.getLaunchIntentForPackage("com.velvoro.creator");
		Activity activity = Robolectric.buildActivity(
				Class.forName(launcher.getComponent().getClassName()).asSubclass(Activity.class),
				launcher).setup().get();
		System.out.println("Screen: " + activity.getClass().getName());
		print(activity.findViewById(android.R.id.content), "  ");
	}

	private void print(View view, String indent) {
		// Only positive ids are looked up, because View.NO_ID is -1.
		String id = view.getId() > 0 ? " id/" + view.getResources().getResourceEntryName(view.getId()) : "";
		String text = view instanceof TextView ? " \"" + ((TextView) view).getText() + "\"" : "";
		System.out.println(indent + view.getClass().getSimpleName() + id + text);
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				print(((ViewGroup) view).getChildAt(i), indent + "  ");
			}
		}
	}
}
