/*
 * Robolectric tests for FBDialog: its text fields and button visibility, a failed publish through
 * an overridden Facebook.request, and image loading from a local HTTP server. startAndWait joins
 * every thread an action starts and then runs what those threads posted to the main looper.
 * Without that step, asserts would race the worker threads.
 */
package com.cylator.popculture2010;

import static com.cylator.popculture2010.GameScreenTest.text;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.net.InetSocketAddress;
import java.util.HashSet;
import java.util.Set;

import javax.imageio.ImageIO;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import android.app.Activity;
import android.content.DialogInterface;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;

import com.facebook.android.Facebook;
import com.sun.net.httpserver.HttpServer;

@RunWith(RobolectricTestRunner.class)
public class FBDialogTest {

	private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();

	@Test
	public void stringFieldsShowAndButtonsWithoutTextAreGone() {
		// Only the title is set, so the asserted link name is the one FBDialog shows when none is
		// given, and neither button has text.
		FBDialog dialog = new FBDialog.Builder(activity, new Facebook("0")).setTitle("Quiz time").create();
		assertEquals("Quiz time", text(dialog.findViewById(R.id.tvTitle)));
		assertEquals("Link name", text(dialog.findViewById(R.id.tvLinkName)));
		assertEquals(View.GONE, dialog.findViewById(R.id.btnPositive).getVisibility());
		assertEquals(View.GONE, dialog.findViewById(R.id.btnNegative).getVisibility());
	}

	@Test
	public void failedPublishToastsKeepsDialogAndCallsListener() throws Exception {
		// One-element arrays let the lambdas write results that the test reads afterwards.
		final int[] clicked = { 0 };
		final boolean[] onMainThread = { true };
		Facebook offline = new Facebook("0") {
			@Override
			public String request(String graphPath, Bundle parameters, String httpMethod) throws IOException {
				// Records whether the request ran on the main thread, so the test can require that
				// it did not.
				onMainThread[0] = Looper.getMainLooper().isCurrentThread();
				throw new IOException("offline");
			}
		};
		FBDialog.Builder builder = new FBDialog.Builder(activity, offline)
				.setPositiveButton("Post", (d, which) -> clicked[0] = which);
		FBDialog dialog = builder.create();
		dialog.show();
		startAndWait(() -> {
			dialog.findViewById(R.id.btnPositive).performClick();
			// The spinner is checked inside the action, while the failure result is still waiting
			// in the main looper and has not been run yet.
			assertTrue(builder.mSpinner.isShowing());
		});
		assertFalse(onMainThread[0]);
		assertFalse(builder.mSpinner.isShowing());
		assertEquals("Link is not published", ShadowToast.getTextOfLatestToast());
		assertTrue(dialog.isShowing());
		// The listener still receives the click even though the publish failed.
		assertEquals(DialogInterface.BUTTON_POSITIVE, clicked[0]);
	}

	@Test
	public void imagesAreDownloadedIntoTheirViews() throws Exception {
		ByteArrayOutputStream png = new ByteArrayOutputStream();
		// A 4 by 4 PNG held in memory serves as the image body.
		ImageIO.write(new BufferedImage(4, 4, BufferedImage.TYPE_INT_RGB), "png", png);
		// Port 0 lets the system pick a free port, which is read back below to build the URLs.
		HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		server.createContext("/", exchange -> {
			if (exchange.getRequestURI().getPath().equals("/image.png")) {
				exchange.sendResponseHeaders(200, png.size());
				exchange.getResponseBody().write(png.toByteArray());
			} else {
				// Any other path gets 404 with -1, meaning no response body, so decoding has
				// nothing to read.
				exchange.sendResponseHeaders(404, -1);
			}
			exchange.close();
		});
		server.start();
		try {
			String base = "http://127.0.0.1:" + server.getAddress().getPort();
			FBDialog.Builder loaded = new FBDialog.Builder(activity, new Facebook("0"))
					.setProfileImageUrl(base + "/image.png").setLinkImageUrl(base + "/image.png");
			// create starts the loader threads, and startAndWait joins them and then runs the
			// posted image updates.
			startAndWait(loaded::create);
			assertTrue(image(loaded, R.id.ivProfileImage) instanceof BitmapDrawable);
			assertTrue(image(loaded, R.id.ivLinkImage) instanceof BitmapDrawable);

			FBDialog.Builder missing = new FBDialog.Builder(activity, new Facebook("0"))
					.setProfileImageUrl(base + "/missing.png");
			startAndWait(missing::create);
			// A 404 leaves the view without a BitmapDrawable, because the loader never calls its
			// listener.
			assertFalse(image(missing, R.id.ivProfileImage) instanceof BitmapDrawable);
		} finally {
			server.stop(0);
		}
	}

	/** Runs the action, waits for the threads it started, then runs what they posted. */
	static void startAndWait(Runnable action) throws InterruptedException {
		// Snapshot of live threads, so that only threads the action starts are joined.
		Set<Thread> before = new HashSet<>(Thread.getAllStackTraces().keySet());
		action.run();
		for (Thread thread : Thread.getAllStackTraces().keySet()) {
			if (!before.contains(thread)) {
				// Each new thread gets at most 10 seconds, so a hung download cannot stall the
				// test forever.
				thread.join(10000);
			}
		}
		// Runs the runnables that the worker threads posted to the main looper.
		shadowOf(Looper.getMainLooper()).idle();
	}

	private static Object image(FBDialog.Builder builder, int id) {
		return ((ImageView) builder.dialog.findViewById(id)).getDrawable();
	}
}
