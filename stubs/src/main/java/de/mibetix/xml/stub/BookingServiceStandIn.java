/*
 * Stand-in for the outside booking service that de.mibetix.xml.client.XMLOnlineClient
 * calls. The real service cannot be had, so this small server was written for this project's client,
 * from the client's code alone: it answers the client's ten requests well enough to run and test the
 * client, and it is not a copy of the real service.
 *
 * Protocol, as the client sends it: POST (or GET) with the query string func=xml and xml=Base64 of
 * <request name="OP"><p name="KEY" value="VAL"/>...<item no=".."/>...</request>. Every reply is HTTP 200
 * with one XML element; a refused request is <error code=".." message=".."/>, which the client reads
 * as "error.code" and "error.message". Codes: -1 login failed, -2 unknown session, -3 unknown request,
 * -4 unknown order or customer, -5 bad request.
 *
 * Data: users, orders and customers are loaded from an XML data file (default
 * stubs/booking-data.xml) into memory; every element there becomes one record of its attributes.
 * Changes (orders done, customers stored) are kept in memory until the server stops.
 *
 * Run: java BookingServiceStandIn PORT [DATA_FILE]
 */
package de.mibetix.xml.stub;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.io.ByteArrayInputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.time.LocalDate;
import java.time.LocalTime;
import java.time.format.DateTimeFormatter;
import java.time.temporal.ChronoField;
import java.util.ArrayList;
import java.util.Base64;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.UUID;

import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Element;
import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.NodeList;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

public class BookingServiceStandIn implements HttpHandler {

	private static final DateTimeFormatter DAY = DateTimeFormatter.ofPattern("dd.MM.yyyy");

	/** records by element name: "user", "order", "customer" */
	private final Map<String, List<Map<String, String>>> data = new HashMap<>();

	/** the user record of each session id */
	private final Map<String, Map<String, String>> sessions = new HashMap<>();

	public BookingServiceStandIn(String dataFile) throws Exception {
		NodeList l = parse(new File(dataFile).toURI().toString(), null).getElementsByTagName("*");
		for (int i = 0; i < l.getLength(); i++) {
			records(((Element) l.item(i)).getTagName()).add(attributes((Element) l.item(i)));
		}
	}

	/**
	 * Starts the stand-in on the loopback address. Port 0 picks a free port (see getAddress()).
	 */
	public static HttpServer start(int port, String dataFile) throws Exception {
		HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
		server.createContext("/", new BookingServiceStandIn(dataFile));
		server.start();
		return server;
	}

	public static void main(String[] args) throws Exception {
		HttpServer server = start(Integer.parseInt(args[0]), args.length > 1 ? args[1] : "stubs/booking-data.xml");
		System.out.println("booking service stand-in on http://localhost:" + server.getAddress().getPort() + "/");
	}

	/** Requests are handled one at a time on the server's dispatcher thread. */
	@Override
	public void handle(HttpExchange x) throws IOException {
		String reply;
		try {
			Map<String, String> q = new HashMap<>();
			for (String kv : x.getRequestURI().getRawQuery().split("&")) {
				int i = kv.indexOf('=');
				q.put(URLDecoder.decode(kv.substring(0, i), StandardCharsets.UTF_8), URLDecoder.decode(kv.substring(i + 1), StandardCharsets.UTF_8));
			}
			reply = "xml".equals(q.get("func")) ? answer(parse(null, Base64.getDecoder().decode(q.get("xml")))) : error("-3", "unknown func");
		} catch (Exception e) {
			reply = error("-5", "bad request: " + e);
		}
		byte[] b = ("<?xml version=\"1.0\" encoding=\"UTF-8\"?>" + reply).getBytes(StandardCharsets.UTF_8);
		x.getResponseHeaders().set("Content-Type", "text/xml; charset=UTF-8");
		x.sendResponseHeaders(200, b.length);
		try (OutputStream out = x.getResponseBody()) {
			out.write(b);
		}
	}

	private String answer(Element request) {
		String op = request.getAttribute("name");
		Map<String, String> p = new LinkedHashMap<>();
		List<Map<String, String>> items = new ArrayList<>();
		NodeList l = request.getElementsByTagName("*");
		for (int i = 0; i < l.getLength(); i++) {
			Element e = (Element) l.item(i);
			if (e.getTagName().equals("p")) {
				p.put(e.getAttribute("name"), e.getAttribute("value"));
			} else if (e.getTagName().equals("item")) {
				items.add(attributes(e));
			}
		}
		if (op.equals("login-pos")) {
			for (Map<String, String> u : records("user")) {
				if (u.get("login_nm").equals(p.get("login_nm")) && u.get("_crs_saloon").equals(p.get("_crs_saloon")) && u.get("login_pwd_hash").equals(p.get("login_pwd_hash"))) {
					String sessionId = UUID.randomUUID().toString();
					sessions.put(sessionId, u);
					return element("session", attrs("session_id", sessionId), "");
				}
			}
			return error("-1", "login failed");
		}
		String sessionId = p.get("session_id");
		Map<String, String> user = sessions.get(sessionId);
		if (user == null) {
			return error("-2", "unknown session");
		}
		String saloon = p.get("_crs_saloon");
		StringBuilder b = new StringBuilder();
		switch (op) {
		case "pos_check_login":
			return element("session", attrs("session_id", sessionId, "login_nm", user.get("login_nm"), "_crs_saloon", user.get("_crs_saloon")), "");
		case "pos_order_list":
			for (Map<String, String> o : records("order")) {
				if (o.get("_crs_saloon").equals(saloon) && o.get("date").equals(p.get("date"))) {
					b.append(element("order", o, ""));
				}
			}
			return element("orders", attrs("date", p.get("date")), b);
		case "pos_set_order_done":
		case "pos_set_order_not_done": {
			Map<String, String> o = find("order", "order_id", p.get("order_id"));
			if (o == null) {
				return error("-4", "unknown order");
			}
			o.put("done", "" + op.equals("pos_set_order_done"));
			o.put("audit_info", p.get("audit_info"));
			return element("order", attrs("order_id", o.get("order_id"), "done", o.get("done")), "");
		}
		case "pos_employee_work_statistics": {
			LocalDate from = LocalDate.parse(p.get("from_dt"), DAY);
			LocalDate to = LocalDate.parse(p.get("to_dt"), DAY);
			TreeMap<String, int[]> stats = new TreeMap<>();
			for (Map<String, String> o : records("order")) {
				LocalDate d = LocalDate.parse(o.get("date"), DAY);
				if (o.get("_crs_saloon").equals(saloon) && !d.isBefore(from) && !d.isAfter(to)) {
					int[] s = stats.computeIfAbsent(o.get("employee_id"), k -> new int[2]);
					s[0]++;
					s[1] += "true".equals(o.get("done")) ? 1 : 0;
				}
			}
			stats.forEach((k, s) -> b.append(element("employee", attrs("employee_id", k, "orders", "" + s[0], "done", "" + s[1]), "")));
			return element("statistics", attrs("from_dt", p.get("from_dt"), "to_dt", p.get("to_dt")), b);
		}
		case "get_suggestions":
			// per item, a follow-up slot "week" weeks (default 1) after the appointment, on "weekday"
			// (1 = Monday) if given, at the first hour from the appointment's time that the employee
			// has free
			for (Map<String, String> item : items) {
				Map<String, String> o = find("order", "order_id", item.get("no"));
				if (o == null) {
					return error("-4", "unknown order " + item.get("no"));
				}
				LocalDate d = LocalDate.parse(o.get("date"), DAY).plusWeeks(p.containsKey("week") ? Integer.parseInt(p.get("week")) : 1);
				if (p.containsKey("weekday")) {
					d = d.with(ChronoField.DAY_OF_WEEK, Integer.parseInt(p.get("weekday")));
				}
				String employee = item.getOrDefault("employee-id", o.get("employee_id"));
				LocalTime t = LocalTime.parse(o.get("time"));
				while (taken(employee, d.format(DAY), t.toString())) {
					t = t.plusHours(1);
				}
				b.append(element("suggestion", attrs("no", item.get("no"), "employee_id", employee, "date", d.format(DAY), "time", t.toString()), ""));
			}
			return element("suggestions", attrs("_crs_saloon", saloon), b);
		case "pos_store_linked_Customer": {
			// "null" is how the client sends a missing value: a new customer, or a field left as it is
			String id = p.get("customer_id");
			if (id.equals("null")) {
				id = "" + (records("customer").stream().mapToInt(c -> Integer.parseInt(c.get("customer_id"))).max().orElse(0) + 1);
			}
			Map<String, String> c = find("customer", "customer_id", id);
			if (c == null) {
				c = attrs("customer_id", id);
				records("customer").add(c);
			}
			p.remove("session_id");
			for (Map.Entry<String, String> e : p.entrySet()) {
				if (!e.getValue().equals("null")) {
					c.put(e.getKey(), e.getValue());
				}
			}
			return element("customer", attrs("customer_id", id), "");
		}
		case "pos_store_customer_master": {
			Map<String, String> c = find("customer", "customer_id", p.get("customer_id"));
			if (c == null) {
				return error("-4", "unknown customer");
			}
			c.put("customer_master_cd", p.get("customer_master_cd"));
			return element("customer", attrs("customer_id", c.get("customer_id"), "customer_master_cd", c.get("customer_master_cd")), "");
		}
		case "pos_get_customer": {
			Map<String, String> c = find("customer", "customer_id", p.get("customer_id"));
			return c == null ? error("-4", "unknown customer") : element("customer", c, "");
		}
		default:
			return error("-3", "unknown request " + op);
		}
	}

	private boolean taken(String employee, String date, String time) {
		for (Map<String, String> o : records("order")) {
			if (o.get("employee_id").equals(employee) && o.get("date").equals(date) && o.get("time").equals(time)) {
				return true;
			}
		}
		return false;
	}

	private List<Map<String, String>> records(String name) {
		return data.computeIfAbsent(name, k -> new ArrayList<>());
	}

	private Map<String, String> find(String name, String key, String value) {
		for (Map<String, String> r : records(name)) {
			if (r.get(key).equals(value)) {
				return r;
			}
		}
		return null;
	}

	/** Parses the file at uri, or else the bytes, with DOCTYPEs refused (no external entities). */
	private static Element parse(String uri, byte[] bytes) throws Exception {
		DocumentBuilderFactory f = DocumentBuilderFactory.newInstance();
		f.setFeature("http://apache.org/xml/features/disallow-doctype-decl", true);
		return (uri != null ? f.newDocumentBuilder().parse(uri) : f.newDocumentBuilder().parse(new ByteArrayInputStream(bytes))).getDocumentElement();
	}

	private static Map<String, String> attributes(Element e) {
		Map<String, String> m = new LinkedHashMap<>();
		NamedNodeMap a = e.getAttributes();
		for (int i = 0; i < a.getLength(); i++) {
			m.put(a.item(i).getNodeName(), a.item(i).getNodeValue());
		}
		return m;
	}

	private static Map<String, String> attrs(String... keysAndValues) {
		Map<String, String> m = new LinkedHashMap<>();
		for (int i = 0; i < keysAndValues.length; i += 2) {
			m.put(keysAndValues[i], keysAndValues[i + 1]);
		}
		return m;
	}

	private static String error(String code, String message) {
		return element("error", attrs("code", code, "message", message), "");
	}

	private static String element(String name, Map<String, String> attributes, CharSequence children) {
		StringBuilder b = new StringBuilder("<" + name);
		attributes.forEach((k, v) -> b.append(" " + k + "=\"" + String.valueOf(v).replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;").replace("\r", "&#13;").replace("\n", "&#10;") + "\""));
		return children.length() == 0 ? b + "/>" : b + ">" + children + "</" + name + ">";
	}
}
