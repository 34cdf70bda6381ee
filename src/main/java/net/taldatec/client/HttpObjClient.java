package net.taldatec.client;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;

import net.taldatec.transaction.AsyncTransaction;
import net.taldatec.transaction.IAsyncResultListener;
import net.taldatec.transaction.TView;
import net.taldatec.transaction.TransactException;
import net.taldatec.transaction.Transaction;

import org.apache.commons.httpclient.HttpClient;
import org.apache.commons.httpclient.HttpStatus;
import org.apache.commons.httpclient.MultiThreadedHttpConnectionManager;
import org.apache.commons.httpclient.NameValuePair;
import org.apache.commons.httpclient.methods.ByteArrayRequestEntity;
import org.apache.commons.httpclient.methods.PostMethod;

/**
 * The client of a POS server's object protocol: login opens the stream that brings the cache and
 * the pushed transactions; execute runs a transaction on the server.
 */
public class HttpObjClient {

  private final HttpClient httpClient;

  private String url;

  private String sessionId;

  private TransactionHandler transactionHandler;

  public HttpObjClient() {
    MultiThreadedHttpConnectionManager manager = new MultiThreadedHttpConnectionManager();
    manager.getParams().setDefaultMaxConnectionsPerHost(20);
    manager.getParams().setMaxTotalConnections(40);
    this.httpClient = new HttpClient(manager);
  }

  /**
   * Logs in and starts the TransactionHandler on the login stream; its events go to listener.
   *
   * @param passwordMd5 the lowercase hex MD5 of the password
   * @throws TransactException when the server refuses the login
   */
  public void login(IObjEventListener listener, String url, Integer tenantNo, String user, String passwordMd5,
      String appId) throws TransactException {
    PostMethod login = new PostMethod(url);
    login.setQueryString(new NameValuePair[] {new NameValuePair("action", "login")});
    login.addParameter("tenantNo", String.valueOf(tenantNo));
    login.addParameter("user", user);
    login.addParameter("password", passwordMd5);
    login.addParameter("appId", appId);
    this.sessionId = (String) call(login);
    this.url = url;
    this.transactionHandler = new TransactionHandler(this.httpClient, method(url, "stream"), listener, null, false);
    this.transactionHandler.setDaemon(true);
    this.transactionHandler.start();
  }

  /**
   * Runs t on the server.
   *
   * @return what the transaction's executeCache returned there
   */
  public Serializable execute(String url, Transaction t) throws TransactException {
    PostMethod pm = method(url, "execute");
    pm.setRequestEntity(new ByteArrayRequestEntity(serialize(t)));
    return call(pm);
  }

  /**
   * Runs t on the server, or on the client's cache when it is a client view, and hands each result
   * to l. It returns when all results are handed on, or when l answered true.
   */
  public void execute(String url, AsyncTransaction t, IAsyncResultListener l) throws TransactException {
    if (t instanceof TView && ((TView) t).isClient()) {
      this.transactionHandler.execute(t, l);
      return;
    }
    PostMethod pm = method(url, "async");
    pm.setRequestEntity(new ByteArrayRequestEntity(serialize(t)));
    try {
      ObjectInputStream in = open(pm);
      for (Object o = in.readObject(); o != null; o = in.readObject()) {
        if (o instanceof TransactException) {
          throw (TransactException) o;
        }
        if (l.processResult((Serializable) o)) {
          pm.abort();
          break;
        }
      }
    }
    catch (IOException | ClassNotFoundException e) {
      throw new TransactException(e);
    }
    finally {
      pm.releaseConnection();
    }
  }

  public String getUrl() {
    return this.url;
  }

  /**
   * Ends the session and its login stream.
   */
  public void logout(String url) {
    try {
      call(method(url, "logout"));
    }
    catch (TransactException e) {
      e.printStackTrace();
    }
    if (this.transactionHandler != null) {
      this.transactionHandler.shutdown();
    }
  }

  private PostMethod method(String url, String action) {
    PostMethod pm = new PostMethod(url);
    pm.setQueryString(new NameValuePair[] {new NameValuePair("action", action),
        new NameValuePair("session", this.sessionId)});
    return pm;
  }

  private static byte[] serialize(Object o) throws TransactException {
    ByteArrayOutputStream bytes = new ByteArrayOutputStream();
    try (ObjectOutputStream out = new ObjectOutputStream(bytes)) {
      out.writeObject(o);
    }
    catch (IOException e) {
      throw new TransactException(e);
    }
    return bytes.toByteArray();
  }

  private ObjectInputStream open(PostMethod pm) throws IOException, TransactException {
    int status = this.httpClient.executeMethod(pm);
    if (status != HttpStatus.SC_OK) {
      throw new TransactException(15, String.valueOf(status));
    }
    ObjectInputStream in = new ObjectInputStream(pm.getResponseBodyAsStream());
    in.setObjectInputFilter(Transaction.CLASS_FILTER);
    return in;
  }

  /** runs the request and answers the one object that comes back, throwing it when it is a TransactException */
  private Serializable call(PostMethod pm) throws TransactException {
    try {
      Object o = open(pm).readObject();
      if (o instanceof TransactException) {
        throw (TransactException) o;
      }
      return (Serializable) o;
    }
    catch (IOException | ClassNotFoundException e) {
      throw new TransactException(e);
    }
    finally {
      pm.releaseConnection();
    }
  }

}
