/*
 * Builds a Facebook share dialog from a layout resource. Chained setters store the title, link
 * text, description, image URLs and comment text, and create() reads them once, so the setters
 * must be called before it. The two images load later and reach mHandler, which puts each bitmap
 * into the view chosen by the message's arg1 code. Pressing the positive button shows a spinner,
 * saves the comment text in message and runs postStatus() on a new thread to post the link fields
 * to the user's feed. The result returns through mHandler, which shows a toast and then calls the
 * caller's listener.
 */
package com.cylator.popculture2010;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.facebook.android.Facebook;

/**
 * Adds no behaviour of its own: the constructors and show() only delegate to Dialog, and all
 * content is supplied by Builder.
 */
public class FBDialog extends Dialog {

	public FBDialog(Context context, int theme) {
		super(context, theme);
	}

	public FBDialog(Context context) {
		super(context);
	}

	public void show() {
		super.show();
	}

	/**
	 * Holds the values set by the chained setters and the views made by create(); each create()
	 * call replaces dialog, layout, mSpinner and mHandler, and the button handlers read those
	 * fields through the builder.
	 */
	public static class Builder {
		/**
		 * Used only by postStatus() to send the feed request.
		 */
		private final Facebook mFacebook;

		final Context context;

		private String title;

		private String comments;

		private String link;

		private String linkName;

		private String linkImageUrl;

		private String profileImageUrl;

		private String linkDescription;

		/**
		 * Inflated in create(); the image handler and the button listeners find their child views
		 * in it.
		 */
		View layout;

		private String positiveButtonText;

		private String negativeButtonText;

		private View contentView;

		EditText txtAddComment;

		DialogInterface.OnClickListener positiveButtonClickListener;

		DialogInterface.OnClickListener negativeButtonClickListener;

		ProgressDialog mSpinner;

		Handler mHandler;

		FBDialog dialog;

		/**
		 * Filled on the UI thread at click time so that postStatus() on the worker thread never
		 * reads the EditText itself.
		 */
		String message;

		public Builder(Context context, Facebook facebook) {
			this.context = context;
			mFacebook = facebook;
		}

		public Builder setComments(String comments) {
			this.comments = comments;
			return this;
		}

		/**
		 * The int overloads look up a resource by id and cast the CharSequence to String, so the
		 * resource must hold plain text: styled text comes back as a non-String CharSequence and
		 * the cast throws ClassCastException.
		 */
		public Builder setComments(int comments) {
			this.comments = (String) context.getText(comments);
			return this;
		}

		public Builder setTitle(int title) {
			this.title = (String) context.getText(title);
			return this;
		}

		public Builder setTitle(String title) {
			this.title = title;
			return this;
		}

		public Builder setProfileImageUrl(int profileImageUrl) {
			this.profileImageUrl = (String) context.getText(profileImageUrl);
			return this;
		}

		public Builder setProfileImageUrl(String profileImageUrl) {
			this.profileImageUrl = profileImageUrl;
			return this;
		}

		public Builder setLinkName(int linkName) {
			this.linkName = (String) context.getText(linkName);
			return this;
		}

		public Builder setLinkName(String linkName) {
			this.linkName = linkName;
			return this;
		}

		public Builder setLink(int link) {
			this.link = (String) context.getText(link);
			return this;
		}

		public Builder setLink(String link) {
			this.link = link;
			return this;
		}

		public Builder setLinkImageUrl(int linkImageUrl) {
			this.linkImageUrl = (String) context.getText(linkImageUrl);
			return this;
		}

		public Builder setLinkImageUrl(String linkImageUrl) {
			this.linkImageUrl = linkImageUrl;
			return this;
		}

		public Builder setLinkDescription(int linkDescription) {
			this.linkDescription = (String) context.getText(linkDescription);
			return this;
		}

		public Builder setLinkDescription(String linkDescription) {
			this.linkDescription = linkDescription;
			return this;
		}

		public Builder setContentView(View v) {
			this.contentView = v;
			return this;
		}

		/**
		 * A null label hides the button in create(); a label with a null listener shows the button
		 * but gives it no click action, so nothing is posted.
		 */
		public Builder setPositiveButton(int positiveButtonText,
				DialogInterface.OnClickListener listener) {
			this.positiveButtonText = (String) context.getText(positiveButtonText);
			this.positiveButtonClickListener = listener;
			return this;
		}

		public Builder setPositiveButton(String positiveButtonText,
				DialogInterface.OnClickListener listener) {
			this.positiveButtonText = positiveButtonText;
			this.positiveButtonClickListener = listener;
			return this;
		}

		public Builder setNegativeButton(int negativeButtonText,
				DialogInterface.OnClickListener listener) {
			this.negativeButtonText = (String) context.getText(negativeButtonText);
			this.negativeButtonClickListener = listener;
			return this;
		}

		public Builder setNegativeButton(String negativeButtonText,
				DialogInterface.OnClickListener listener) {
			this.negativeButtonText = negativeButtonText;
			this.negativeButtonClickListener = listener;
			return this;
		}

		public FBDialog create() {
			LayoutInflater inflater = (LayoutInflater) context
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			// The dialog gets the layout twice, here through addContentView and later through
			// setContentView after the texts and listeners are attached.
			dialog = new FBDialog(context, R.style.FacebookDialog);
			layout = inflater.inflate(R.layout.fb_dialog, null);
			dialog.addContentView(layout, new ViewGroup.LayoutParams(
					ViewGroup.LayoutParams.FILL_PARENT,
					ViewGroup.LayoutParams.WRAP_CONTENT));
			// Created here but shown only once the positive button starts a post; both result
			// branches dismiss it.
			mSpinner = new ProgressDialog(context);
			mSpinner.requestWindowFeature(Window.FEATURE_NO_TITLE);
			mSpinner.setMessage("Uploading...");

			// The no-argument Handler binds to the Looper of the thread calling create(), so
			// create() must run on a thread that has one, normally the UI thread. arg1 1 targets
			// the profile image, 2 the link image, and any other code is ignored.
			mHandler = new Handler() {
				@Override
				public void handleMessage(Message msg) {
					super.handleMessage(msg);
					if (msg.arg1 == 1) {
						Bitmap bm = (Bitmap) msg.obj;
						ImageView iv = layout.findViewById(R.id.ivProfileImage);
						iv.setImageBitmap(bm);
					} else if (msg.arg1 == 2) {
						Bitmap bm = (Bitmap) msg.obj;
						ImageView iv = layout.findViewById(R.id.ivLinkImage);
						iv.setImageBitmap(bm);
					}
				}
			};

			// set the dialog title
			if (title != null) {
				((TextView) layout.findViewById(R.id.tvTitle)).setText(title);
			}

			// set the display link name
			if (linkName != null) {
				((TextView) layout.findViewById(R.id.tvLinkName)).setText(linkName);
			}

			// set the display link
			if (link != null) {
				((TextView) layout.findViewById(R.id.tvLink)).setText(link);
			}

			// set the link description
			if (linkDescription != null) {
				((TextView) layout.findViewById(R.id.tvLinkDescription))
						.setText(linkDescription);
			}

			// set profile image
			if (profileImageUrl != null) {
				// The callback sends the bitmap as a message with arg1 1, so the ImageView is only
				// touched on the handler's thread.
				new AsyncImageLoader(profileImageUrl,
						new AsyncImageLoader.ImageReceiveListener() {
							public void onImageReceived(String url, Bitmap bm) {
								Message msg = new Message();
								msg.arg1 = 1;
								msg.obj = bm;
								mHandler.sendMessage(msg);
							}
						});
			}

			// set link image
			if (linkImageUrl != null) {
				// Same route as the profile image, with arg1 2 to select the link image view.
				new AsyncImageLoader(linkImageUrl,
						new AsyncImageLoader.ImageReceiveListener() {
							public void onImageReceived(String url, Bitmap bm) {
								Message msg = new Message();
								msg.arg1 = 2;
								msg.obj = bm;
								mHandler.sendMessage(msg);
							}
						});
			}

			// set add comments
			txtAddComment = layout.findViewById(R.id.txtAddComment);

			// set the confirm button
			if (positiveButtonText != null) {
				((Button) layout.findViewById(R.id.btnPositive))
						.setText(positiveButtonText);
				// Without a listener the button keeps its label but does nothing when pressed.
				if (positiveButtonClickListener != null) {
					((Button) layout.findViewById(R.id.btnPositive))
							.setOnClickListener(new View.OnClickListener() {
								public void onClick(View v) {
									mSpinner.show();
									// Read before the thread starts, since the worker must not
									// touch views.
									message = txtAddComment.getText().toString();
									// The post runs on its own thread, as the platform refuses network calls on
									// this one, and the result comes back here through mHandler. The dialog is
									// dismissed only on success and stays open on failure.
									new Thread() {
										public void run() {
											// Blocks this worker thread until the network request
											// returns or fails.
											final boolean isPublished = postStatus();
											mHandler.post(new Runnable() {
												public void run() {
													if (isPublished) {
														Toast.makeText(context, 
																"Link published successfully",
																Toast.LENGTH_LONG).show();
														mSpinner.dismiss();

														dialog.dismiss();
													} else {
														mSpinner.dismiss();
														Toast.makeText(context, "Link is not published",
																Toast.LENGTH_LONG).show();
													}
													// Called after either branch, so the listener gets
													// BUTTON_POSITIVE whether or not the post succeeded;
													// on success the dialog is already dismissed by
													// then.
													positiveButtonClickListener.onClick(dialog,
															DialogInterface.BUTTON_POSITIVE);
												}
											});
										}
									}.start();
								}
							});
				}
			} else {
				// if no confirm button just set the visibility to GONE
				layout.findViewById(R.id.btnPositive).setVisibility(View.GONE);
			}

			// set the cancel button
			if (negativeButtonText != null) {
				((Button) layout.findViewById(R.id.btnNegative))
						.setText(negativeButtonText);
				if (negativeButtonClickListener != null) {
					((Button) layout.findViewById(R.id.btnNegative))
							.setOnClickListener(new View.OnClickListener() {
								public void onClick(View v) {
									// Only forwards the click; the dialog closes only if the
									// listener dismisses it.
									negativeButtonClickListener.onClick(dialog,
											DialogInterface.BUTTON_NEGATIVE);
								}
							});
				}
			} else {
				// if no cancel button just set the visibility to GONE
				layout.findViewById(R.id.btnNegative).setVisibility(View.GONE);
			}

			// set comments
			if (comments != null) {
				((EditText) layout.findViewById(R.id.txtAddComment))
						.setText(comments);
			}

			dialog.setContentView(layout);
			return dialog;
		}

		/**
		 * Sends the five link fields to the feed as one POST and blocks until it returns, so it
		 * must not run on the UI thread. Fields never set are passed as null. Any reply other than
		 * null, an empty string or "false" counts as success; for example, a reply of "false"
		 * returns false. An exception is printed and also returns false.
		 */
		public boolean postStatus() {
			boolean success = false;
			Bundle parameters = new Bundle();
			parameters.putString("link", link);
			parameters.putString("name", linkName);
			parameters.putString("description", linkDescription);
			parameters.putString("picture", linkImageUrl);
			parameters.putString("message", message);
			try {
				String ret = mFacebook.request("me/feed", parameters, "POST");
				if (ret != null && !ret.equals("") && !ret.equals("false")) {
					success = true;
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
			return success;
		}

	}
}
