/*
 * Robolectric tests for GameScreen's start-up, its share flow through FBDialog and the stub
 * Facebook, and the XML handler on inline input. Each test first empties the static question
 * lists, since they outlive a single test and GameScreen parses only when they are empty. The text
 * helper is shared with FBDialogTest.
 */
package com.cylator.popculture2010;

import static com.cylator.popculture2010.FBDialogTest.startAndWait;
import static com.cylator.popculture2010.GameScreen_ParsingXMLDataSet.*;
import static org.junit.Assert.*;

import java.io.StringReader;
import java.lang.reflect.Field;
import java.util.Arrays;
import java.util.List;

import javax.xml.parsers.SAXParserFactory;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;
import org.xml.sax.InputSource;

import android.app.Activity;
import android.app.Dialog;
import android.widget.EditText;
import android.widget.TextView;

@RunWith(RobolectricTestRunner.class)
public class GameScreenTest {

	@Before
	public void clearQuestionLists() throws Exception {
		// Every public field of the data set is cast to a List and cleared, so a public field of
		// any other type would fail here.
		for (Field list : GameScreen_ParsingXMLDataSet.class.getFields()) {
			((List<?>) list.get(null)).clear();
		}
	}

	@Test
	public void startShowsFirstQuestionAndSharesIt() throws Exception {
		// setup runs onCreate, which parses the raw question file because the lists were just
		// cleared.
		Activity activity = Robolectric.buildActivity(GameScreen.class).setup().get();
		assertEquals("Which pair of instruments leads a rock & roll band?", text(activity.findViewById(R.id.tvQuestion)));
		assertEquals("Guitar and drums", text(activity.findViewById(R.id.tvChoiceA)));
		assertEquals("Harp and flute", text(activity.findViewById(R.id.tvChoiceB)));
		assertEquals("Violin and cello", text(activity.findViewById(R.id.tvChoiceC)));
		assertEquals("Oboe and tuba", text(activity.findViewById(R.id.tvChoiceD)));

		activity.findViewById(R.id.btnShare).performClick();
		Dialog dialog = ShadowDialog.getLatestDialog();
		assertEquals("Share this quiz", text(dialog.findViewById(R.id.tvTitle)));
		((EditText) dialog.findViewById(R.id.txtAddComment)).setText("Loved it");
		// The click starts the publish thread; startAndWait joins it, then runs the posted toast
		// and dismissal.
		startAndWait(dialog.findViewById(R.id.btnPositive)::performClick);
		assertEquals("Link published successfully", ShadowToast.getTextOfLatestToast());
		assertFalse(dialog.isShowing());
		// The stub logs every request under the tag Facebook with its parameters, which shows the
		// typed comment was sent as message.
		assertTrue(ShadowLog.getLogsForTag("Facebook").get(0).msg.contains("message=Loved it"));

		// A second click opens a new dialog, and Cancel closes it through GameScreen's own
		// listener.
		activity.findViewById(R.id.btnShare).performClick();
		dialog = ShadowDialog.getLatestDialog();
		assertTrue(dialog.isShowing());
		dialog.findViewById(R.id.btnNegative).performClick();
		assertFalse(dialog.isShowing());
	}

	@Test
	public void handlerJoinsSplitTextAndKeepsRecordsAligned() throws Exception {
		// The entity splits the question's text across several characters calls, and newlines sit
		// between the tags.
		String xml = "<Questions>\n<Record>\n<ID>7</ID>\n<Question>Salt &amp; pepper?</Question>\n"
				+ "<ChoiceA>Yes</ChoiceA>\n<Type1>Text</Type1>\n</Record>\n"
				+ "<Record>\n<ID>8</ID>\n<Question>Second</Question>\n"
				+ "<ChoiceA>No</ChoiceA>\n<Type1>Image</Type1>\n</Record>\n</Questions>";
		SAXParserFactory.newInstance().newSAXParser().parse(
				new InputSource(new StringReader(xml)), new GameScreen_ParsingXMLHandler());
		// Two records must give exactly two entries per list, so the split pieces are joined and
		// the newline text adds no entries.
		assertEquals(Arrays.asList("7", "8"), questionIDArray);
		assertEquals(Arrays.asList("Salt & pepper?", "Second"), questionArray);
		assertEquals(Arrays.asList("Yes", "No"), choiceAArray);
		assertEquals(Arrays.asList("Text", "Image"), type1Array);
	}

	static String text(Object view) {
		return ((TextView) view).getText().toString();
	}
}
