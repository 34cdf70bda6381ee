/*
 * Builds XML request documents for named server operations, sends each one Base64-encoded in the
 * query string of an HTTP POST, and parses the XML reply. Each xml builder writes the shared
 * declaration header, a request element named after the operation and one p element per parameter,
 * passing string values through quoteString before embedding them. Builders that want a flat reply
 * go through execute and parse, which turn every attribute into a map entry keyed
 * "element.attribute"; the others go through executeList and parseList, which rebuild the reply as
 * an XMLElement tree. Parser failures surface as IOException, which both execute methods wrap into
 * XMLOnlineException, as they do with non-200 status codes.
 */
package de.mibetix.xml.client;

import java.io.IOException;
import java.io.InputStream;
import java.security.MessageDigest;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Vector;

import javax.xml.parsers.ParserConfigurationException;
import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;

import net.mibetix.pos.beans.JSLinkedContact;

import org.apache.commons.codec.binary.Base64;
import org.apache.commons.httpclient.DefaultHttpMethodRetryHandler;
import org.apache.commons.httpclient.HttpClient;
import org.apache.commons.httpclient.HttpStatus;
import org.apache.commons.httpclient.NameValuePair;
import org.apache.commons.httpclient.methods.PostMethod;
import org.xml.sax.Attributes;
import org.xml.sax.InputSource;
import org.xml.sax.SAXException;
import org.xml.sax.SAXParseException;
import org.xml.sax.helpers.DefaultHandler;

/**
 * All members are static and the class keeps no state between calls, so each request builds its
 * own HttpClient and its own SAX parser.
 */
public class XMLOnlineClient {

	/**
	 * Begins every request; it declares UTF-8, which matches the encoding execute and executeList
	 * use when turning the document into bytes before Base64.
	 */
	public static final String header = "<?xml version=\"1.0\" encoding=\"UTF-8\"?>";

	/**
	 * Returns the lowercase hex MD5 digest of s, two characters per byte, so the result is always
	 * 32 characters long; s.getBytes uses the platform default charset, so the digest of non-ASCII
	 * text depends on that setting.
	 */
	@SuppressWarnings("unused")
	public static String md5(String s) throws Exception {

		MessageDigest md = MessageDigest.getInstance("MD5");
		md.reset();
		md.update(s.getBytes());
		byte[] r = md.digest();
		StringBuffer h = new StringBuffer();
		for (int i = 0; i < r.length; i++) {
			// Masking with 0xFF turns the signed byte into 0..255 so every byte prints as exactly
			// two hex digits; byte -1 becomes 255 and prints "ff".
			h.append(String.format("%02x", 0xFF & r[i]));
		}
		return h.toString();
	}

	/**
	 * Escapes the five XML special characters plus CR and LF so a value can sit inside a
	 * double-quoted attribute; line breaks become character references because a parser would
	 * otherwise normalise raw line breaks in attribute values to spaces. Null comes back as null,
	 * and a string needing no escapes is returned unchanged, so the builders' string concatenation
	 * turns a null value into the text "null" in the request.
	 */
	public static String quoteString(String s) {
		if (s == null) {
			return null;
		}
		// The buffer is only created at the first character that needs replacing, so a string
		// without special characters is returned without being copied.
		StringBuffer b = null;
		int max = s.length();
		int totalAddl = 0;
		for (int i = 0; i < max; i++) {
			char n = s.charAt(i);
			String insert = null;
			if (n == '&') {
				insert = "&amp;";
			} else if (n == '<') {
				insert = "&lt;";
			} else if (n == '\r') {
				insert = "&#13;";
			} else if (n == '\n') {
				insert = "&#10;";
			} else if (n == '>') {
				insert = "&gt;";
			} else if (n == '"') {
				insert = "&quot;";
			} else if (n == '\'') {
				insert = "&apos;";
			}
			if (insert != null) {
				if (b == null) {
					b = new StringBuffer(s);
				}
				// The offset adds the growth from earlier replacements, because the buffer is
				// longer than s once an entity is inserted. For "a&b", '&' at i=1 becomes "&amp;"
				// and totalAddl becomes 4, so 'b' at i=2 is found at buffer index 6.
				b.replace(i + totalAddl, i + totalAddl + 1, insert);
				// Each entity replaces a single character, so the buffer grows by the entity
				// length minus one; "&quot;" adds 5.
				totalAddl += (insert.length() - 1);
			}
		}
		if (b == null) {
			return s;
		}
		return b.toString();
	}

	/**
	 * Flattens a whole response into one map, ignoring element text and nesting; each attribute is
	 * stored under "qname.attributeName", so session_id on a session element becomes
	 * "session.session_id". Entries follow document order, and a repeated element and attribute
	 * pair overwrites the earlier value while keeping its first position in the map.
	 */
	private static class XMLDataHandler extends DefaultHandler {

		private LinkedHashMap<String, Object> result = new LinkedHashMap<String, Object>();

		/**
		 * @return the result
		 */
		public LinkedHashMap<String, Object> getResult() {
			return result;
		}

		/**
		 * Nothing happens when an element closes because the map keeps no record of nesting.
		 */
		@SuppressWarnings("unused")
		@Override
		public void endElement(String uri, String localname, String qname) {
		}

		@Override
		public void startElement(String uri, String localname, String qname, Attributes attributes) {
			for (int i = 0; i < attributes.getLength(); i++) {
				String aToken = qname + "." + attributes.getQName(i);
				String aAttribValue = attributes.getValue(i);
				result.put(aToken, aAttribValue);
			}
		}
	}

	/**
	 * Rebuilds the reply as a tree, with current pointing at the innermost open element:
	 * startElement creates a child and descends into it, endElement climbs back with getParent. It
	 * relies on SAX delivering start and end calls in balanced pairs.
	 */
	private static class XMLElementHandler extends DefaultHandler {

		private XMLElement root = null;

		private XMLElement current = null;

		/**
		 * @return the root
		 */
		public XMLElement getRoot() {
			return root;
		}

		@SuppressWarnings("unused")
		@Override
		public void endElement(String uri, String localname, String qname) {
			// When the outermost element closes, current becomes that element's parent, which is
			// null because it was created with a null parent.
			current = current.getParent();
		}

		@Override
		public void startElement(String uri, String localname, String qname, Attributes attributes) {
			XMLElement parent = current;
			// Attributes are copied onto the new element before it is linked into its parent, and
			// it then becomes the open element that later children attach to.
			current = new XMLElement(parent, qname);
			for (int i = 0; i < attributes.getLength(); i++) {
				String aToken = attributes.getQName(i);
				String aAttribValue = attributes.getValue(i);
				current.setAttribute(aToken, aAttribValue);
			}
			if (parent != null) {
				parent.addChild(current);
			}
			// Only the first element reaches this with root still null, so root is the document
			// element.
			if (root == null) {
				root = current;
			}
		}
	}

	/**
	 * Parses the response with a fresh SAX parser and returns the handler's attribute map. SAX,
	 * parser-setup and I/O failures are rethrown as IOException; any other exception instead
	 * yields a map holding only "error.code" = "-8" and "error.message". The stream is closed in
	 * every case, so callers cannot read it again.
	 */
	public static LinkedHashMap<String, Object> parse(InputStream inStream) throws IOException {
		// This map is returned only on the fallback path; a successful parse returns the handler's
		// own map.
		LinkedHashMap<String, Object> result = new LinkedHashMap<String, Object>();
		try {
			SAXParserFactory factory = SAXParserFactory.newInstance();
			// do not resolve external entities from the response
			factory.setFeature("http://xml.org/sax/features/external-general-entities", false);
			factory.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
			SAXParser saxParser = factory.newSAXParser();
			XMLDataHandler aHandler = new XMLDataHandler();
			InputSource inputSource = new InputSource(inStream);
			saxParser.parse(inputSource, aHandler);
			return aHandler.getResult();
		} catch (SAXParseException e) {
			e.printStackTrace();
			throw new IOException("" + e.getMessage());
		} catch (ParserConfigurationException e) {
			e.printStackTrace();
			throw new IOException("" + e.getMessage());
		} catch (SAXException e) {
			e.printStackTrace();
			throw new IOException("" + e.getMessage());
		} catch (IOException e) {
			e.printStackTrace();
			throw e;
		} catch (Exception e) {
			e.printStackTrace();
			result.put("error.code", "-8");
			result.put("error.message", "" + e);
		} finally {
			// The finally block runs after the return value has been taken, and by then the parser
			// has read the stream to the end.
			if (inStream != null) {
				try {
					inStream.close();
				} catch (Exception ex) {
					ex.printStackTrace();
				}
			}
		}
		return result;
	}

	/**
	 * Same error handling as parse, but returns the root of an element tree; on the fallback path
	 * it returns a single "error" element with code "-8" and the exception text as attributes, so
	 * callers inspect one shape either way.
	 */
	public static XMLElement parseList(InputStream inStream) throws IOException {
		XMLElement root = null;
		try {
			SAXParserFactory factory = SAXParserFactory.newInstance();
			// do not resolve external entities from the response
			factory.setFeature("http://xml.org/sax/features/external-general-entities", false);
			factory.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
			SAXParser saxParser = factory.newSAXParser();
			XMLElementHandler aHandler = new XMLElementHandler();
			InputSource inputSource = new InputSource(inStream);
			saxParser.parse(inputSource, aHandler);
			return aHandler.getRoot();
		} catch (SAXParseException e) {
			e.printStackTrace();
			throw new IOException("" + e.getMessage());
		} catch (ParserConfigurationException e) {
			e.printStackTrace();
			throw new IOException("" + e.getMessage());
		} catch (SAXException e) {
			e.printStackTrace();
			throw new IOException("" + e.getMessage());
		} catch (IOException e) {
			e.printStackTrace();
			throw e;
		} catch (Exception e) {
			e.printStackTrace();
			root = new XMLElement(null, "error");
			root.setAttribute("code", "-8");
			root.setAttribute("message", "" + e);
		} finally {
			if (inStream != null) {
				try {
					inStream.close();
				} catch (Exception ex) {
					ex.printStackTrace();
				}
			}
		}
		return root;
	}

	/**
	 * <request name="get_suggestions"> <p name="session_id" value="sessid"/> <p name="_crs_saloon" value="saloon_no"/>
	 * <p name="filterlevel" value="1-4"/> <p name="week" value="week"/> <p name="weekday" value="weekday"/> <item
	 * no="appointment_no"/> <item no="appointment_no"/> </request>
	 * 
	 * @param url
	 * @param sessionId
	 * @param saloonNo
	 * @param items
	 * @param filterLevel
	 * @param weekSelected
	 * @param weekdaySelected
	 * @return
	 * @throws XMLOnlineException
	 */
	public static XMLElement xmlGetSuggestions(String url, String sessionId, String saloonNo, Vector<String> items, Integer filterLevel, Integer weekSelected, Integer weekdaySelected) throws XMLOnlineException {
		// Numeric parameters are appended without quoteString because an Integer prints only
		// digits and a minus sign; each one is left out when null.
		StringBuffer b = new StringBuffer();
		b.append(header);
		b.append("<request name=\"get_suggestions\">");
		b.append("<p name=\"session_id\" value=\"" + quoteString(sessionId) + "\"/>");
		b.append("<p name=\"_crs_saloon\" value=\"" + quoteString(saloonNo) + "\"/>");
		if (weekdaySelected != null)
			b.append("<p name=\"weekday\" value=\"" + (weekdaySelected) + "\"/>");
		if (filterLevel != null)
			b.append("<p name=\"filterlevel\" value=\"" + (filterLevel) + "\"/>");
		if (weekSelected != null)
			b.append("<p name=\"week\" value=\"" + (weekSelected) + "\"/>");

		// each item is "appointment_no" or "appointment_no<TAB>employee_id"
		Iterator<String> i = items.iterator();
		while (i.hasNext()) {
			String[] line = i.next().split("\t");
			// split drops trailing empty strings, so "1202\t7" gives two parts and an item with
			// employee-id 7, "1202" gives one part and an item with only no, and "\t" gives no
			// parts and adds no item.
			if (line.length >= 2) {
				b.append("<item no=\"" + quoteString(line[0]) + "\" " + "employee-id=\"" + quoteString(line[1]) + "\"/>");
			} else if (line.length == 1) {
				b.append("<item no=\"" + quoteString(line[0]) + "\"/>");
			}
		}

		b.append("</request>");
		
		System.err.println(b.toString());
		
		return executeList(url, b.toString());
	}

	/**
	 * Sends xml as UTF-8 bytes, Base64-encoded, in the "xml" query parameter next to func=xml on a
	 * POST without a body. A 200 reply is handed to parse, which closes the stream; any other
	 * status releases the connection and throws XMLOnlineException whose message is the status
	 * code, such as "500". IOExceptions, including those parse rethrows, become XMLOnlineException
	 * carrying the exception text.
	 */
	public static LinkedHashMap<String, Object> execute(String urlString, String xml) throws XMLOnlineException {
		HttpClient httpClient = new HttpClient();
		try {
			PostMethod postMethod = new PostMethod(urlString);

			NameValuePair[] queryParams = new NameValuePair[2];
			queryParams[0] = new NameValuePair();
			queryParams[0].setName("func");
			queryParams[0].setValue("xml");
			queryParams[1] = new NameValuePair();
			queryParams[1].setName("xml");
			// Base64 keeps the markup's angle brackets, ampersands and quotes out of the query
			// string as plain text.
			queryParams[1].setValue(new String(Base64.encodeBase64(xml.getBytes("UTF-8"))));

			postMethod.setQueryString(queryParams);
			// A retry count of 0 means the request is sent once; false means a request that was
			// already sent is not retried either.
			postMethod.getParams().setParameter("http.method.retry-handler", new DefaultHttpMethodRetryHandler(0, false));

			// Get the resource using POST.
			int statusCode = httpClient.executeMethod(postMethod);

			if (statusCode == HttpStatus.SC_OK) {
				return XMLOnlineClient.parse(postMethod.getResponseBodyAsStream());
			} else {
				postMethod.releaseConnection();
				throw new XMLOnlineException("" + statusCode);
			}
		} catch (IOException e) {
			throw new XMLOnlineException("" + e);
		}
	}

	/**
	 * Same transport as execute; only the reply handling differs, going through parseList to an
	 * element tree.
	 */
	public static XMLElement executeList(String urlString, String xml) throws XMLOnlineException {
		HttpClient httpClient = new HttpClient();
		try {
			PostMethod postMethod = new PostMethod(urlString);

			NameValuePair[] queryParams = new NameValuePair[2];
			queryParams[0] = new NameValuePair();
			queryParams[0].setName("func");
			queryParams[0].setValue("xml");
			queryParams[1] = new NameValuePair();
			queryParams[1].setName("xml");
			queryParams[1].setValue(new String(Base64.encodeBase64(xml.getBytes("UTF-8"))));

			postMethod.setQueryString(queryParams);
			postMethod.getParams().setParameter("http.method.retry-handler", new DefaultHttpMethodRetryHandler(0, false));

			// Get the resource using POST.
			int statusCode = httpClient.executeMethod(postMethod);

			if (statusCode == HttpStatus.SC_OK) {
				return XMLOnlineClient.parseList(postMethod.getResponseBodyAsStream());
			} else {
				postMethod.releaseConnection();
				throw new XMLOnlineException("" + statusCode);
			}
		} catch (IOException e) {
			throw new XMLOnlineException("" + e);
		}
	}

	/**
	 * The password travels only as the Base64 SHA-256 digest from sha256Base64, whose '+', '/' and
	 * '=' characters quoteString leaves unchanged. Any hashing failure, including a null password
	 * that fails on getBytes, becomes XMLOnlineException with a fixed message and without the
	 * cause.
	 */
	public static LinkedHashMap<String, Object> xmlLoginPos(String url, String saloonNo, String loginName, String loginPassword, String ipAddress) throws XMLOnlineException {
		StringBuffer b = new StringBuffer();
		b.append(header);
		b.append("<request name=\"login-pos\">");
		b.append("<p name=\"_crs_saloon\" value=\"" + quoteString(saloonNo) + "\"/>");
		b.append("<p name=\"login_nm\" value=\"" + quoteString(loginName) + "\"/>");
		try {
			b.append("<p name=\"login_pwd_hash\" value=\"" + quoteString(sha256Base64(loginPassword)) + "\"/>");
		} catch (Exception e) {
			throw new XMLOnlineException("Pwd Encoding error");
		}
		b.append("<p name=\"ip_address\" value=\"" + quoteString(ipAddress) + "\"/>");
		b.append("</request>");
		return execute(url, b.toString());
	}

	/**
	 * @param url
	 * @param sessionId
	 * @param saloonNo
	 * @param date
	 * @return
	 * @throws XMLOnlineException
	 */
	public static XMLElement xmlPosOrderList(String url, String sessionId, String saloonNo, Date date) throws XMLOnlineException {

		// A new formatter per call is needed because SimpleDateFormat is not thread-safe; it
		// writes two-digit day, two-digit month and four-digit year separated by dots, in the JVM
		// default time zone, and a null date fails in format before any request is sent.
		SimpleDateFormat sdf = new SimpleDateFormat("dd.MM.yyyy");

		StringBuffer b = new StringBuffer();
		b.append(header);
		b.append("<request name=\"pos_order_list\">");
		b.append("<p name=\"_crs_saloon\" value=\"" + quoteString(saloonNo) + "\"/>");
		b.append("<p name=\"session_id\" value=\"" + quoteString(sessionId) + "\"/>");
		b.append("<p name=\"date\" value=\"" + sdf.format(date) + "\"/>");
		b.append("</request>");

		System.err.println("EXEC DEMO " + b.toString());

		return executeList(url, b.toString());
	}

	/**
	 * @param url
	 * @param sessionId
	 * @param saloonNo
	 * @param fromDt
	 * @param toDt
	 * @return
	 * @throws XMLOnlineException
	 */
	public static XMLElement xmlPosEmployeeWorkStatistics(String url, String sessionId, String saloonNo, Date fromDt, Date toDt) throws XMLOnlineException {

		// One formatter serves both bounds, so from_dt and to_dt are written in the same dotted
		// day-month-year form.
		SimpleDateFormat sdf = new SimpleDateFormat("dd.MM.yyyy");

		StringBuffer b = new StringBuffer();
		b.append(header);
		b.append("<request name=\"pos_employee_work_statistics\">");
		b.append("<p name=\"_crs_saloon\" value=\"" + quoteString(saloonNo) + "\"/>");
		b.append("<p name=\"session_id\" value=\"" + quoteString(sessionId) + "\"/>");
		b.append("<p name=\"from_dt\" value=\"" + sdf.format(fromDt) + "\"/>");
		b.append("<p name=\"to_dt\" value=\"" + sdf.format(toDt) + "\"/>");
		b.append("</request>");

		System.err.println("EXEC DEMO " + b.toString());

		return executeList(url, b.toString());
	}

	/**
	 * orderId is turned into text by concatenation, so a null id is sent as the text "null".
	 */
	public static LinkedHashMap<String, Object> xmlPosSetOrderDone(String url, String sessionId, String auditInfo, Integer orderId) throws XMLOnlineException {
		StringBuffer b = new StringBuffer();
		b.append(header);
		b.append("<request name=\"pos_set_order_done\">");
		b.append("<p name=\"order_id\" value=\"" + quoteString("" + orderId) + "\"/>");
		b.append("<p name=\"audit_info\" value=\"" + quoteString(auditInfo) + "\"/>");
		b.append("<p name=\"session_id\" value=\"" + quoteString(sessionId) + "\"/>");
		b.append("</request>");
		return execute(url, b.toString());
	}

	/**
	 * Builds the same three parameters as xmlPosSetOrderDone; only the request name differs.
	 */
	public static LinkedHashMap<String, Object> xmlPosSetOrderNotDone(String url, String sessionId, String auditInfo, Integer orderId) throws XMLOnlineException {
		StringBuffer b = new StringBuffer();
		b.append(header);
		b.append("<request name=\"pos_set_order_not_done\">");
		b.append("<p name=\"order_id\" value=\"" + quoteString("" + orderId) + "\"/>");
		b.append("<p name=\"audit_info\" value=\"" + quoteString(auditInfo) + "\"/>");
		b.append("<p name=\"session_id\" value=\"" + quoteString(sessionId) + "\"/>");
		b.append("</request>");
		return execute(url, b.toString());
	}

	/**
	 * Every contact field goes through quoteString, so names or addresses containing ampersands,
	 * quotes or line breaks stay inside their attributes; a null contact throws
	 * NullPointerException before anything is sent.
	 */
	public static LinkedHashMap<String, Object> xmlStoreLinkedCustomer(String url, String sessionId, JSLinkedContact jsLinkedContact) throws XMLOnlineException {
		StringBuffer b = new StringBuffer();
		b.append(header);
		b.append("<request name=\"pos_store_linked_Customer\">");
		b.append("<p name=\"customer_id\" value=\"" + quoteString("" + jsLinkedContact.getCrsCustomerId()) + "\"/>");
		b.append("<p name=\"customer_first_nm\" value=\"" + quoteString(jsLinkedContact.getFirstNm()) + "\"/>");
		b.append("<p name=\"customer_last_nm\" value=\"" + quoteString(jsLinkedContact.getLastNm()) + "\"/>");
		b.append("<p name=\"customer_title\" value=\"" + quoteString(jsLinkedContact.getTitle()) + "\"/>");
		b.append("<p name=\"customer_salutation\" value=\"" + quoteString(jsLinkedContact.getSalutation()) + "\"/>");
		b.append("<p name=\"customer_street\" value=\"" + quoteString(jsLinkedContact.getStreet()) + "\"/>");
		b.append("<p name=\"customer_city\" value=\"" + quoteString(jsLinkedContact.getCity()) + "\"/>");
		b.append("<p name=\"customer_postal_cd\" value=\"" + quoteString(jsLinkedContact.getPostalCd()) + "\"/>");
		b.append("<p name=\"customer_country_cd\" value=\"" + quoteString(jsLinkedContact.getCountryCd()) + "\"/>");
		b.append("<p name=\"customer_phone\" value=\"" + quoteString(jsLinkedContact.getPhone()) + "\"/>");
		b.append("<p name=\"customer_mobile\" value=\"" + quoteString(jsLinkedContact.getMobile()) + "\"/>");
		b.append("<p name=\"session_id\" value=\"" + quoteString(sessionId) + "\"/>");
		b.append("</request>");
		return execute(url, b.toString());
	}

	/**
	 * The customer id is concatenated like orderId above, so null is sent as the text "null".
	 */
	public static LinkedHashMap<String, Object> xmlStoreCustomerMasterCode(String url, String sessionId, String customerMasterCode, Integer crsCustomerId) throws XMLOnlineException {
		StringBuffer b = new StringBuffer();
		b.append(header);
		b.append("<request name=\"pos_store_customer_master\">");
		b.append("<p name=\"customer_id\" value=\"" + quoteString("" + crsCustomerId) + "\"/>");
		b.append("<p name=\"customer_master_cd\" value=\"" + quoteString(customerMasterCode) + "\"/>");
		b.append("<p name=\"session_id\" value=\"" + quoteString(sessionId) + "\"/>");
		b.append("</request>");
		return execute(url, b.toString());
	}

	/**
	 * The reply is read as a tree through executeList, so the caller walks elements rather than
	 * flat keys.
	 */
	public static XMLElement xmlCustomerData(String url, String sessionId, Integer crsCustomerNo) throws XMLOnlineException {
		StringBuffer b = new StringBuffer();
		b.append(header);
		b.append("<request name=\"pos_get_customer\">");
		b.append("<p name=\"session_id\" value=\"" + quoteString(sessionId) + "\"/>");
		b.append("<p name=\"customer_id\" value=\"" + quoteString("" + crsCustomerNo) + "\"/>");
		b.append("</request>");

		System.err.println("EXEC DEMO " + b.toString());

		return executeList(url, b.toString());
	}

	/**
	 * The reply is flattened, so the caller looks up results by "element.attribute" keys.
	 */
	public static LinkedHashMap<String, Object> xmlPosCheckLogin(String url, String sessionId) throws XMLOnlineException {
		StringBuffer b = new StringBuffer();
		b.append(header);
		b.append("<request name=\"pos_check_login\">");
		b.append("<p name=\"session_id\" value=\"" + quoteString(sessionId) + "\"/>");
		b.append("</request>");

		System.err.println("EXEC DEMO " + b.toString());

		return execute(url, b.toString());
	}

	/**
	 * Logs in, reads the session id from the flat reply under "session.session_id", then asks for
	 * suggestions for one item with filter level 4, week 1 and no weekday; the result of the final
	 * date parse is discarded.
	 */
	public static void mainold(String[] args) {
		try {
			LinkedHashMap<String, Object> x = xmlLoginPos("http://localhost:8080/crs-websrv-4/service", "1", "demo-user", "<password>", "203.0.113.4");
			System.err.println(x);
			Vector<String> items = new Vector<String>();
			items.addElement("1202");
			XMLElement xy = xmlGetSuggestions("http://localhost:8080/crs-websrv-4/service", (String) x.get("session.session_id"), "1", items, 4, 1, null);
			System.out.println(xy);

			SimpleDateFormat sdf = new SimpleDateFormat("dd.MM.yyyy");
			sdf.parse("13.04.2018");

		} catch (XMLOnlineException e) {
			e.printStackTrace();
		} catch (ParseException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Returns the Base64 text of the SHA-256 digest of s; 32 digest bytes always give 44
	 * characters ending in one '='. Like md5, it hashes s in the platform default charset.
	 */
	public static String sha256Base64(String s) throws Exception {
		MessageDigest md = MessageDigest.getInstance("SHA-256");
		md.reset();
		md.update(s.getBytes());
		byte[] r = md.digest();
		return new String(Base64.encodeBase64(r));
	}

	/**
	 * Prints the value that xmlLoginPos would send as login_pwd_hash for the given password.
	 */
	public static void main(String[] args) {

		try {
			System.out.println(sha256Base64("<password>"));
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

}
