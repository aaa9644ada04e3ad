/*
 * Sets up the quiz screen by parsing the bundled question file into the static lists of
 * GameScreen_ParsingXMLDataSet, then filling the question and its four choices from index 0 of
 * those lists. The parse runs synchronously on the main thread, so the lists are complete before
 * the views read them. One Facebook session is made per activity and handed to every FBDialog that
 * the Share button builds.
 */
package com.cylator.popculture2010;

import javax.xml.parsers.SAXParserFactory;

import android.app.Activity;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.facebook.android.Facebook;

/**
 * The launcher: loads the question file once, shows the first question with its four choices, and
 * its Share button opens FBDialog.
 */
public class GameScreen extends Activity {

	private Facebook facebook;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.game_screen);
		// This one session is reused by every dialog opened from this activity, so all posts go
		// through the same object.
		facebook = new Facebook(getString(R.string.fb_app_id));

		// The lists are static, so a second parse would append to the first.
		if (GameScreen_ParsingXMLDataSet.questionIDArray.isEmpty()) {
			// A parser or I/O error is only printed, and any text the handler already appended
			// stays in the static lists.
			try {
				SAXParserFactory.newInstance().newSAXParser().parse(
						getResources().openRawResource(R.raw.questions),
						new GameScreen_ParsingXMLHandler());
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

		((TextView) findViewById(R.id.tvQuestion)).setText(GameScreen_ParsingXMLDataSet.questionArray.get(0));
		((TextView) findViewById(R.id.tvChoiceA)).setText(GameScreen_ParsingXMLDataSet.choiceAArray.get(0));
		((TextView) findViewById(R.id.tvChoiceB)).setText(GameScreen_ParsingXMLDataSet.choiceBArray.get(0));
		((TextView) findViewById(R.id.tvChoiceC)).setText(GameScreen_ParsingXMLDataSet.choiceCArray.get(0));
		((TextView) findViewById(R.id.tvChoiceD)).setText(GameScreen_ParsingXMLDataSet.choiceDArray.get(0));

		// Each click builds and shows a new dialog, and no reference to an earlier one is kept.
		findViewById(R.id.btnShare).setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				// FBDialog closes itself after a successful post; Cancel closes it here.
				DialogInterface.OnClickListener listener = new DialogInterface.OnClickListener() {
					// One listener serves both buttons, so it tells them apart by which, and a
					// positive click needs no action here.
					public void onClick(DialogInterface dialog, int which) {
						if (which == DialogInterface.BUTTON_NEGATIVE) {
							dialog.dismiss();
						}
					}
				};
				new FBDialog.Builder(GameScreen.this, facebook)
						.setTitle(R.string.share_title)
						.setLinkName(R.string.share_link_name)
						.setLink(R.string.share_link)
						.setLinkDescription(R.string.share_link_description)
						.setLinkImageUrl(R.string.share_link_image_url)
						.setProfileImageUrl(R.string.share_profile_image_url)
						.setComments(R.string.share_comment)
						.setPositiveButton(R.string.share_publish, listener)
						.setNegativeButton(R.string.share_cancel, listener)
						.create().show();
			}
		});
	}
}
