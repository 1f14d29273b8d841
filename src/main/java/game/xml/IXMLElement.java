/*
 * Node contract used by XmlPullParserImpl. It creates children for start tags, takes attributes,
 * children and text, and is told when its end tag arrives.
 */
package game.xml;

import android.content.res.XmlResourceParser;

public interface IXMLElement {
	public void addChild(IXMLElement child);
	public IXMLElement createChildTag(XmlResourceParser xpp);
	public void initAttributes(XmlResourceParser xpp);
	public void addText(String text);
	public void endParse();
}
