/*
 * Tests the object protocol of one server, which is started once and shared by all tests in this
 * class. Two HttpObjClient sessions log in as admin, and each has an Events listener that queues
 * the events pushed to it. One client inserts, updates and deletes a PosPayment and reads it back
 * after each step, while the other client's queue shows that the changes reached it. Logging in
 * from the Swing event thread and refusing a wrong password are tested as well.
 */
package de.mibetix.pos.server;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import de.mibetix.pos.beans.PosPayment;

import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import javax.swing.SwingUtilities;

import net.taldatec.client.HttpObjClient;
import net.taldatec.client.IObjEventListener;
import net.taldatec.client.ObjEvent;
import net.taldatec.transaction.TDelete;
import net.taldatec.transaction.TInsert;
import net.taldatec.transaction.TRead;
import net.taldatec.transaction.TUpdate;
import net.taldatec.transaction.TransactException;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

public class ObjectProtocolTest {

  /**
   * All tests use this server's one database, so the payment inserted in one test is deleted again
   * before that test ends.
   */
  private static TestServer server;

  @BeforeClass
  public static void start() throws Exception {
    server = new TestServer("objtest", false);
  }

  @AfterClass
  public static void stop() throws Exception {
    server.stop();
  }

  /**
   * Collects events into a blocking queue, so a test can wait for events that are delivered on
   * another thread.
   */
  private static class Events implements IObjEventListener {
    final LinkedBlockingQueue<ObjEvent> events = new LinkedBlockingQueue<ObjEvent>();

    /**
     * Events of type 5 are refused, so next() never returns them; the other type numbers are
     * checked as they stand.
     */
    public boolean hasInterestIn(ObjEvent e) {
      return e.getType() != 5;
    }

    public void processObjEvent(ObjEvent e) {
      this.events.add(e);
    }

    /**
     * Waits at most 10 seconds and gives null on timeout, so a missing event fails at the
     * following getType call or assert.
     */
    ObjEvent next() throws InterruptedException {
      return this.events.poll(10, TimeUnit.SECONDS);
    }
  }

  /**
   * The key fields are fixed to tenant 2, P1, drawer 1, session 1 and payment 1; a null amount
   * gives a bean that is only a key, for reads and deletes.
   */
  private static PosPayment payment(Double amount) {
    PosPayment p = new PosPayment();
    p.setTenantNo(2);
    p.setPosCd("P1");
    p.setDrawerNo(1);
    p.setPosSessionId(1);
    p.setPosPaymentId(1);
    p.setPayment(amount);
    return p;
  }

  /**
   * Reads by the key into an empty PosPayment; the reply is null once the row is gone, as asserted
   * after the delete.
   */
  private static PosPayment read(HttpObjClient client) throws TransactException {
    TRead tr = new TRead();
    tr.setKey(payment(null));
    tr.setRow(new PosPayment());
    return (PosPayment) client.execute(client.getUrl(), tr);
  }

  @Test
  public void insertReadUpdateDeleteReachTheOtherClient() throws Exception {
    Events events = new Events();
    HttpObjClient client = new HttpObjClient();
    client.login(events, server.url, 2, "admin", TestServer.ADMIN_MD5, "test");
    // The first event after login has type 1; the second carries the cache, which must hold a
    // table for PosPayment.
    assertEquals(1, events.next().getType());
    assertTrue(events.next().getCache().getCacheTable(PosPayment.class.getName()) != null);
    Events otherEvents = new Events();
    HttpObjClient other = new HttpObjClient();
    other.login(otherEvents, server.url, 2, "admin", TestServer.ADMIN_MD5, "test");
    // The other client's two login events are drained, so its later next() calls see only events
    // caused by the first client.
    otherEvents.next();
    otherEvents.next();

    TInsert ti = new TInsert();
    ti.setRow(payment(12.5));
    client.execute(client.getUrl(), ti);
    // A delta of 0.0 demands an exact match; 12.5 and 20.0 are exact in binary floating point.
    assertEquals(12.5, read(client).getPayment(), 0.0);

    TUpdate tu = new TUpdate();
    // The update carries the old row as read from the server and the new row with 20.0.
    tu.setOldRow(read(client));
    tu.setRow(payment(20.0));
    client.execute(client.getUrl(), tu);
    assertEquals(20.0, read(client).getPayment(), 0.0);

    TDelete td = new TDelete();
    td.setKey(payment(null));
    client.execute(client.getUrl(), td);
    // After the delete, the read finds no row.
    assertNull(read(client));

    // The other client gets a type 6 event carrying the TInsert first, in the order the
    // transactions ran.
    ObjEvent e = otherEvents.next();
    assertEquals(6, e.getType());
    assertTrue(e.getTransaction() instanceof TInsert);
    // One more type 6 event must follow within the wait.
    assertEquals(6, otherEvents.next().getType());
    other.logout(other.getUrl());
    client.logout(client.getUrl());
  }

  @Test
  public void loginOnTheSwingThreadGetsTheCache() throws Exception {
    Events events = new Events();
    HttpObjClient client = new HttpObjClient();
    // invokeAndWait runs the login on the event dispatch thread and blocks until it ends; the
    // checked TransactException is wrapped because the Runnable cannot throw it.
    SwingUtilities.invokeAndWait(() -> {
      try {
        client.login(events, server.url, 2, "admin", TestServer.ADMIN_MD5, "test");
      }
      catch (TransactException e) {
        throw new IllegalStateException(e);
      }
    });
    assertEquals(1, events.next().getType());
    // Here the second event has type 4.
    assertEquals(4, events.next().getType());
    client.logout(client.getUrl());
  }

  @Test
  public void wrongPasswordIsRefused() {
    try {
      // "0" is not the admin hash, so login must throw; reaching fail() means it did not.
      new HttpObjClient().login(new Events(), server.url, 2, "admin", "0", "test");
      fail("logged in with a wrong password");
    }
    catch (TransactException e) {
      // The refusal is recognised only by "refused" in the exception message.
      assertTrue(e.getMessage().contains("refused"));
    }
  }

}
