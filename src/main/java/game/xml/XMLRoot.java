/*
 * Bottom of the parser's stack. createChildTag returns the preset element, so the first start tag
 * fills it, and addChild keeps whatever child was produced; attributes, text and end events are
 * ignored.
 */
package game.xml;

import android.content.res.XmlResourceParser;

public class XMLRoot implements IXMLElement {
	public IXMLElement child=null;
	public XMLRoot(IXMLElement child){
		this.child=child;
	}
	@Override
	public void addChild(IXMLElement child) {
		this.child=child;
	}

	@Override
	public IXMLElement createChildTag(XmlResourceParser xpp) {
		return child;
	}

	@Override
	public void initAttributes(XmlResourceParser xpp) {
		
	}

	@Override
	public void addText(String text) {
		
	}

	@Override
	public void endParse() {
		
	}

}
