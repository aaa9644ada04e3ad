/*
 * Remembers the name of the element last opened and forwards character data only until the next
 * end tag. SAX may split one element's text over several characters calls, and each piece goes to
 * the data set separately under the same name.
 */
package com.cylator.popculture2010;

import org.xml.sax.Attributes;
import org.xml.sax.helpers.DefaultHandler;

/*   Hands each text chunk of the question file, with the name of the element it stands in,
 * to GameScreen_ParsingXMLDataSet. Text outside an element's own text goes nowhere.
 */

public class GameScreen_ParsingXMLHandler extends DefaultHandler {

	/**
	 * The lists it fills are the static ones GameScreen reads.
	 */
	private final GameScreen_ParsingXMLDataSet dataSet = new GameScreen_ParsingXMLDataSet();

	private String item;

	@Override
	public void startElement(String uri, String localName, String qName, Attributes attributes) {
		item = qName;
	}

	@Override
	public void endElement(String uri, String localName, String qName) {
		// Whitespace after a closing tag therefore reaches nothing.
		item = null;
	}

	@Override
	public void characters(char[] ch, int start, int length) {
		if (item != null) {
			dataSet.setExtractedString(new String(ch, start, length), item);
		}
	}
}
