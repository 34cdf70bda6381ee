/*
 * Tests XMLOnlineClient against a booking service served in-process over HTTP from an XML data
 * file. One server serves all tests. The tests cover logging in, the order list of a day, storing
 * a linked customer and its master code and reading them back, the error codes of a wrong password
 * and an unknown session, and the MD5 hex formatting.
 */
package de.mibetix.xml.client;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import java.text.SimpleDateFormat;

import net.mibetix.pos.beans.JSLinkedContact;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

import com.sun.net.httpserver.HttpServer;

import de.mibetix.xml.stub.BookingServiceStandIn;

/**
 * Runs the client against the booking service stand-in (stubs/), started in-process on a free port.
 */
public class XMLOnlineClientTest {

	private static HttpServer server;

	private static String url;

	@BeforeClass
	public static void startStandIn() throws Exception {
		// Port 0 lets the system choose a free port; the real port is read back from the server's
		// address.
		server = BookingServiceStandIn.start(0, "stubs/booking-data.xml");
		url = "http://localhost:" + server.getAddress().getPort() + "/service";
	}

	@AfterClass
	public static void stopStandIn() {
		server.stop(0);
	}

	@Test
	public void loginOrderListAndStoredCustomer() throws Exception {
		// The login reply is a map of dotted keys; the session id under "session.session_id" is
		// passed to every later call.
		String sid = (String) XMLOnlineClient.xmlLoginPos(url, "1", "demo-user", "<password>", "127.0.0.1").get("session.session_id");
		assertNotNull(sid);

		// The date is parsed as day.month.year in the default time zone.
		XMLElement orders = XMLOnlineClient.xmlPosOrderList(url, sid, "1", new SimpleDateFormat("dd.MM.yyyy").parse("13.04.2018"));
		assertEquals("orders", orders.getName());
		// Two orders are expected, the first with order_id 1201, as held in the data file.
		assertEquals(2, orders.getChildren().size());
		assertEquals("1201", orders.getChildren().get(0).getAttribute("order_id"));

		JSLinkedContact contact = new JSLinkedContact();
		contact.setFirstNm("Max");
		// The "&" must be escaped in XML, so reading the exact name back proves the round trip
		// keeps it.
		contact.setLastNm("Mustermann & Sohn");
		// The new customer's id comes back as a string under "customer.customer_id" and is parsed
		// to an Integer for the calls that follow.
		Integer id = Integer.valueOf((String) XMLOnlineClient.xmlStoreLinkedCustomer(url, sid, contact).get("customer.customer_id"));
		XMLOnlineClient.xmlStoreCustomerMasterCode(url, sid, "master-1", id);
		XMLElement customer = XMLOnlineClient.xmlCustomerData(url, sid, id);
		// The reread customer carries both the stored last name and the master code stored in the
		// separate call.
		assertEquals("Mustermann & Sohn", customer.getAttribute("customer_last_nm"));
		assertEquals("master-1", customer.getAttribute("customer_master_cd"));
	}

	@Test
	public void errorReplies() throws Exception {
		// A wrong password answers error code "-1"; an unknown session id answers "-2".
		assertEquals("-1", XMLOnlineClient.xmlLoginPos(url, "1", "demo-user", "wrong", "127.0.0.1").get("error.code"));
		assertEquals("-2", XMLOnlineClient.xmlPosCheckLogin(url, "no-such-session").get("error.code"));
	}

	@Test
	public void md5KeepsTheLeadingZeroOfEachByte() throws Exception {
		// The expected value has 32 hex digits; a byte below 16 must still give two digits, else
		// the string would come out shorter.
		assertEquals("0cc175b9c0f1b6a831c399e269772661", XMLOnlineClient.md5("a"));
	}
}
