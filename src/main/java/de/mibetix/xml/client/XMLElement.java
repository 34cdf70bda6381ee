package de.mibetix.xml.client;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Vector;

/**
 * One element of a parsed response: its name, its attributes in document order and its child
 * elements. Text content is not kept.
 */
public class XMLElement {

	private XMLElement parent;

	private String name;

	private LinkedHashMap<String, String> attributes = new LinkedHashMap<String, String>();

	private Vector<XMLElement> children = new Vector<XMLElement>();

	public XMLElement(XMLElement parent, String name) {
		this.parent = parent;
		this.name = name;
	}

	public XMLElement getParent() {
		return parent;
	}

	public String getName() {
		return name;
	}

	public String getAttribute(String name) {
		return attributes.get(name);
	}

	public void setAttribute(String name, String value) {
		attributes.put(name, value);
	}

	public Vector<XMLElement> getChildren() {
		return children;
	}

	public void addChild(XMLElement child) {
		children.addElement(child);
	}

	/**
	 * @return the element and its children as XML, without text content
	 */
	@Override
	public String toString() {
		StringBuffer b = new StringBuffer("<" + name);
		for (Map.Entry<String, String> a : attributes.entrySet()) {
			b.append(" " + a.getKey() + "=\"" + XMLOnlineClient.quoteString(a.getValue()) + "\"");
		}
		if (children.isEmpty()) {
			return b.append("/>").toString();
		}
		b.append(">");
		for (XMLElement c : children) {
			b.append(c);
		}
		return b.append("</" + name + ">").toString();
	}
}
