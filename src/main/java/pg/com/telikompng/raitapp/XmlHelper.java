package pg.com.telikompng.raitapp;

import java.io.StringReader;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.xml.sax.InputSource;

/**
 * Reads the XML replies of the self-care server.
 */
class XmlHelper {

    /**
     * Parses the reply into a DOM Document; an empty Document when it does not parse.
     */
    Document parseXml(String xml) {
        Document document = null;
        try {
            DocumentBuilder builder = DocumentBuilderFactory.newInstance().newDocumentBuilder();
            try {
                InputSource source = new InputSource();
                source.setCharacterStream(new StringReader(xml));
                document = builder.parse(source);
            } catch (Exception e) {
                document = builder.newDocument();
            }
        } catch (Exception e) {
        }
        return document;
    }

    /**
     * The text of the first element named tag below item, or "" when there is none.
     */
    String getElementValue(Element item, String tag) {
        NodeList list = item.getElementsByTagName(tag);
        if (list.getLength() == 0) {
            return "";
        }
        StringBuilder text = new StringBuilder();
        for (Node child = list.item(0).getFirstChild(); child != null; child = child.getNextSibling()) {
            if (child.getNodeType() == Node.TEXT_NODE || child.getNodeType() == Node.CDATA_SECTION_NODE) {
                text.append(child.getNodeValue());
            }
        }
        return text.toString();
    }
}
