/*
 * Construction alone starts the download, so the object needs no further call. The listener runs
 * on the worker thread, so it has to post any view update back to the main thread.
 */
package com.cylator.popculture2010;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

/**
 * Downloads an image on a background thread and hands the bitmap to its listener on that thread.
 * A failed download or bytes that are no image are printed, and the listener is not called.
 */
public class AsyncImageLoader {

	public interface ImageReceiveListener {
		void onImageReceived(String url, Bitmap bm);
	}

	public AsyncImageLoader(final String url, final ImageReceiveListener listener) {
		new Thread() {
			public void run() {
				try {
					InputStream in = new URL(url).openStream();
					try {
						Bitmap bm = BitmapFactory.decodeStream(in);
						// decodeStream gives null for bytes it cannot decode, and throwing here
						// sends that case to the same catch as a network failure.
						if (bm == null) {
							throw new IOException("Not an image: " + url);
						}
						listener.onImageReceived(url, bm);
					} finally {
						// The stream is closed even when the listener throws, and that exception
						// then ends the thread without being caught.
						in.close();
					}
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}.start();
	}
}
