package de.mibetix.xml.stub;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.Vector;

import net.mibetix.pos.beans.JSLinkedContact;

import com.sun.net.httpserver.HttpServer;

import de.mibetix.xml.client.XMLOnlineClient;

/**
 * Example: starts the booking service stand-in (on the port given, else a free one) with
 * stubs/booking-data.xml and runs each of XMLOnlineClient's calls against it, printing the replies.
 */
public class BookingServiceDemo {

	public static void main(String[] args) throws Exception {
		HttpServer server = BookingServiceStandIn.start(args.length > 0 ? Integer.parseInt(args[0]) : 0, "stubs/booking-data.xml");
		String url = "http://localhost:" + server.getAddress().getPort() + "/service";
		try {
			LinkedHashMap<String, Object> login = XMLOnlineClient.xmlLoginPos(url, "1", "demo-user", "<password>", "127.0.0.1");
			System.out.println("login-pos: " + login);
			String sid = (String) login.get("session.session_id");
			System.out.println("pos_check_login: " + XMLOnlineClient.xmlPosCheckLogin(url, sid));
			Date day = new SimpleDateFormat("dd.MM.yyyy").parse("13.04.2018");
			System.out.println("pos_order_list: " + XMLOnlineClient.xmlPosOrderList(url, sid, "1", day));
			System.out.println("pos_set_order_done: " + XMLOnlineClient.xmlPosSetOrderDone(url, sid, "demo", 1201));
			System.out.println("pos_employee_work_statistics: " + XMLOnlineClient.xmlPosEmployeeWorkStatistics(url, sid, "1", day, day));
			System.out.println("pos_set_order_not_done: " + XMLOnlineClient.xmlPosSetOrderNotDone(url, sid, "demo", 1201));
			Vector<String> items = new Vector<String>();
			items.addElement("1202");
			items.addElement("1201\t8");
			System.out.println("get_suggestions: " + XMLOnlineClient.xmlGetSuggestions(url, sid, "1", items, 4, 1, null));
			JSLinkedContact contact = new JSLinkedContact();
			contact.setFirstNm("Max");
			contact.setLastNm("Mustermann");
			contact.setCity("Bremen");
			LinkedHashMap<String, Object> stored = XMLOnlineClient.xmlStoreLinkedCustomer(url, sid, contact);
			System.out.println("pos_store_linked_Customer: " + stored);
			Integer id = Integer.valueOf((String) stored.get("customer.customer_id"));
			System.out.println("pos_store_customer_master: " + XMLOnlineClient.xmlStoreCustomerMasterCode(url, sid, "0b7e4c1a-5d2f-4e8b-9a61-2f3c4d5e6f70", id));
			System.out.println("pos_get_customer: " + XMLOnlineClient.xmlCustomerData(url, sid, id));
			System.out.println("unknown session: " + XMLOnlineClient.xmlPosCheckLogin(url, "no-such-session"));
		} finally {
			server.stop(0);
		}
	}
}
