/*
 * Walks an Android XML resource with a pull parser and builds an element tree on a stack. Each
 * start tag asks the top element for a child, initializes its attributes, attaches it and pushes
 * it. Each end tag pops and finishes the top element, and text goes to the top. An XMLRoot at the
 * bottom hands out the caller's element for the first tag.
 */
package game.xml;

import android.content.res.XmlResourceParser;

import java.io.IOException;
import java.util.Stack;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public class XmlPullParserImpl {
	/**
	 * Parses the xml nodes into a tree of elements below the given element.
	 * @return the top element, or null on a parse error
	 */
	public static IXMLElement parse(XmlResourceParser xpp,IXMLElement element) {
		try {
			// The first event is read through next(), so the event the parser was on at entry is
			// skipped.
			int eventType=xpp.next();
			XMLRoot root=new XMLRoot(element);
			Stack<IXMLElement> stack=new Stack<IXMLElement>();
			stack.push(root);
			eventType = xpp.getEventType(); 
			while (eventType != XmlPullParser.END_DOCUMENT) { 
				switch (eventType) { 
				 	case XmlPullParser.START_DOCUMENT: 
				 		break; 
				 	case XmlPullParser.START_TAG: 
				 		IXMLElement child=stack.lastElement().createChildTag(xpp);
						child.initAttributes(xpp);
						stack.lastElement().addChild(child);
						stack.push(child);
				 		break; 
				 	case XmlPullParser.END_TAG: 
				 		// Pops before endParse so that the parent is the top for later events.
				 		stack.pop().endParse();
				 		break; 
				 	case XmlPullParser.TEXT:
				 		stack.lastElement().addText(xpp.getText());
				 		break;
				 	default:break;
				
				} 
				eventType = xpp.next(); 
			} 

			// Returns the root's last stored child, or the passed element if no start tag was
			// seen.
			return root.child;
		} catch (XmlPullParserException e) {
			e.printStackTrace();

		} catch (IOException ioe) {
			ioe.printStackTrace();
		}
		return null;
	}

}
