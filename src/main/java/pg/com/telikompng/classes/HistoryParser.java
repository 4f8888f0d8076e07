/*
 * Turns the XML text of a history reply into HistoryParcel objects, one per Record element in
 * document order, reading each field from the first element of that name below the record. Any
 * failure, from malformed XML to a number that does not parse, stops the whole parse and returns
 * only the records read before it.
 */
package pg.com.telikompng.classes;

import android.content.Context;

import java.io.StringReader;
import java.util.ArrayList;
import java.util.List;

import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Element;
import org.w3c.dom.NodeList;
import org.xml.sax.InputSource;

/**
 * Reads the records of the dr.xml reply: one Record element per entry, holding OriginateTime,
 * ProductType, AmountCharged, WalletType, DialedDigits, ConnectTime, DisconnectTime, Remarks.
 */
public class HistoryParser {

	public static List<HistoryParcel> parse(Context context, String xml) {
		List<HistoryParcel> records = new ArrayList<HistoryParcel>();
		try {
			NodeList list = DocumentBuilderFactory.newInstance().newDocumentBuilder()
					.parse(new InputSource(new StringReader(xml))).getElementsByTagName("Record");
			for (int i = 0; i < list.getLength(); i++) {
				Element e = (Element) list.item(i);
				HistoryParcel record = new HistoryParcel();
				record.setOriginateTime(text(e, "OriginateTime"));
				// Numeric fields are trimmed and parsed; a missing tag gives "" and so a
				// NumberFormatException, which ends the parse.
				record.setProductType(Integer.parseInt(text(e, "ProductType").trim()));
				record.setAmountCharged(Double.parseDouble(text(e, "AmountCharged").trim()));
				record.setWalletType(Integer.parseInt(text(e, "WalletType").trim()));
				record.setDialedDigits(text(e, "DialedDigits"));
				record.setConnectTime(text(e, "ConnectTime"));
				record.setDisconnectTime(text(e, "DisconnectTime"));
				record.setRemarks(text(e, "Remarks"));
				records.add(record);
			}
		} catch (Exception e) {
		}
		return records;
	}

	/**
	 * Takes the first match anywhere below e, nested elements included; text fields are returned
	 * untrimmed.
	 */
	private static String text(Element e, String tag) {
		NodeList nodes = e.getElementsByTagName(tag);
		return nodes.getLength() == 0 ? "" : nodes.item(0).getTextContent();
	}
}
