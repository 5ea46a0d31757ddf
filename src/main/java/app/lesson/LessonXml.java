package app.lesson;

import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

import java.util.ArrayList;

/**
 * Reads the lesson file's XML: attributes and child elements (used by LessonData).
 */
public final class LessonXml {
    /** Attribute value; null when absent, unless required, when its absence is an error. */
    public static String getAttribute(Element element, String name, boolean required) {
        if (element.hasAttribute(name)) {
            // hasAttribute tells a missing attribute from an empty one, which getAttribute alone
            // cannot.
            return element.getAttribute(name);
        }
        if (required) {
            throw new IllegalStateException("Attribute '" + name + "' not found in <" + element.getTagName() + ">");
        }
        return null;
    }

    /** The direct child elements with the given tag, in document order. */
    public static ArrayList<Element> getChildElements(Element parent, String tag) {
        ArrayList<Element> children = new ArrayList<>();
        NodeList nodes = parent.getChildNodes();
        // Direct children only, so nested elements with the same tag are left out. Text and
        // comment nodes are skipped. The result is an empty list, never null, when nothing
        // matches.
        for (int i = 0; i < nodes.getLength(); i++) {
            Node node = nodes.item(i);
            if (node instanceof Element && tag.equals(((Element) node).getTagName())) {
                children.add((Element) node);
            }
        }
        return children;
    }
}
