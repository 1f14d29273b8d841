/*
 * Creates an element for the start tag the parser is currently on.
 */
package game.xml;

import android.content.res.XmlResourceParser;

public interface IXMLFatory {
	public IXMLElement createTag(XmlResourceParser xpp);
}
