/*
 * Stand-in for the Facebook SDK's session class. The Graph service that the real class talks to is
 * a sign-in and social service that can't be reached from here, so this class logs each request
 * and answers as the service does for a new post.
 */
package com.facebook.android;

import java.io.IOException;

import android.os.Bundle;
import android.util.Log;

public class Facebook {

	private final String mAppId;

	private int mPosts;

	public Facebook(String appId) {
		mAppId = appId;
	}

	/** Logs the call and answers with the new post's id, counting the posts this object made. */
	public String request(String graphPath, Bundle parameters, String httpMethod)
			throws IOException {
		// Nothing goes over the network, unlike the SDK, which calls Graph; the returned id is
		// just a count.
		StringBuilder logged = new StringBuilder();
		for (String key : parameters.keySet()) {
			logged.append(' ').append(key).append('=').append(parameters.getString(key));
		}
		Log.i("Facebook", httpMethod + " " + graphPath + " (app " + mAppId + "):" + logged);
		mPosts++;
		return "{\"id\":\"" + mPosts + "\"}";
	}
}
