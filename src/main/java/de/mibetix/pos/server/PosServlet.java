package de.mibetix.pos.server;

import de.mibetix.pos.cache.PosCache;
import de.mibetix.pos.cache.PosSchema;
import de.mibetix.pos.rating.IServletProvider;
import de.mibetix.pos.rating.PosRatingEngine;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.nio.charset.StandardCharsets;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.Map;
import java.util.Properties;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import net.rl.obj.json.transaction.IJsonTransaction;
import net.rl.obj.json.transaction.Session;
import net.taldatec.service.TomcatLogger;
import net.taldatec.transaction.AsyncTransaction;
import net.taldatec.transaction.Cache;
import net.taldatec.transaction.ITrustConsumer;
import net.taldatec.transaction.TransactException;
import net.taldatec.transaction.Transaction;

/**
 * The POS server's one servlet. The object protocol (action = login, stream, execute, async,
 * logout) carries Java-serialized objects; a JSON transaction is posted as json=&lt;class name&gt;
 * (or json=login) with its fields as JSON.
 */
public class PosServlet extends HttpServlet implements IServletProvider {

  private static final long serialVersionUID = 1L;

  /** how long the login stream waits for a pushed transaction before it sends a keep-alive */
  private static final long KEEP_ALIVE_SECONDS = 10;

  private final Properties settings;

  private final String dbUrl;

  private final Cache cache = new PosCache();

  private final TomcatLogger logger = new TomcatLogger("pos");

  /** the logged-in clients by session id, each with the transactions still to push */
  private final Map<String, LinkedBlockingQueue<Serializable>> sessions =
      new ConcurrentHashMap<String, LinkedBlockingQueue<Serializable>>();

  /** the JSON sessions by session hash */
  private final Map<String, Session> jsonSessions = new ConcurrentHashMap<String, Session>();

  private final Gson gson = new Gson();

  /** the rating engine of the business unit that the settings name, made at its first use */
  private volatile PosRatingEngine ratingEngine;

  private final PosTrustProvider trustProvider;

  public PosServlet(Properties settings) throws SQLException, IOException {
    this.settings = settings;
    this.dbUrl = "jdbc:derby:" + settings.getProperty("database") + ";create=true";
    this.trustProvider = new PosTrustProvider(settings);
    try (Connection c = DriverManager.getConnection(this.dbUrl)) {
      PosSchema.create(c);
    }
  }

  @Override
  public void init() throws ServletException {
    this.logger.setServletContext(getServletContext());
  }

  @Override
  protected void doPost(HttpServletRequest req, HttpServletResponse resp) throws ServletException, IOException {
    // read from the query string, since a form-encoded JSON body must not be parsed as parameters
    String query = req.getQueryString();
    if (query != null && query.startsWith("json=")) {
      doJson(query.substring(5), new String(req.getInputStream().readAllBytes(), StandardCharsets.UTF_8), resp);
      return;
    }
    String action = req.getParameter("action");
    String session = req.getParameter("session");
    resp.setContentType("application/x-java-serialized-object");
    if ("login".equals(action)) {
      answer(resp, login(req.getParameter("user"), req.getParameter("password")));
      return;
    }
    if (session == null || !this.sessions.containsKey(session)) {
      answer(resp, new TransactException(1, "no session"));
    }
    else if ("stream".equals(action)) {
      stream(session, resp);
    }
    else if ("execute".equals(action)) {
      answer(resp, execute((Transaction) readBody(req)));
    }
    else if ("async".equals(action)) {
      executeAsync((AsyncTransaction) readBody(req), resp);
    }
    else if ("logout".equals(action)) {
      LinkedBlockingQueue<Serializable> queue = this.sessions.remove(session);
      if (queue != null) {
        queue.add(Boolean.FALSE);
      }
      answer(resp, null);
    }
  }

  /**
   * Runs a JSON transaction, or the JSON login, on one connection and answers the JSON of what it
   * responded. A transaction that requires a session is refused without a valid session hash.
   */
  private void doJson(String name, String body, HttpServletResponse resp) throws IOException {
    resp.setContentType("application/json;charset=UTF-8");
    Object answer;
    try (Connection c = DriverManager.getConnection(this.dbUrl)) {
      c.setAutoCommit(false);
      PosResponder responder = new PosResponder(this, this.settings, c);
      try {
        if ("login".equals(name)) {
          answer = jsonLogin(JsonParser.parseString(body).getAsJsonObject(), c);
        }
        else {
          Class<?> type = Class.forName(name);
          if (!IJsonTransaction.class.isAssignableFrom(type)) {
            throw new IllegalArgumentException(name + " is no JSON transaction");
          }
          IJsonTransaction t = (IJsonTransaction) this.gson.fromJson(body, type);
          Session session = t.getSessionHash() == null ? null : this.jsonSessions.get(t.getSessionHash());
          if (t.requiresSession() && session == null) {
            resp.setStatus(HttpServletResponse.SC_FORBIDDEN);
            answer = "-noSession";
          }
          else {
            t.execute(session, responder);
            answer = responder.getAnswer();
          }
        }
        c.commit();
      }
      catch (Exception e) {
        c.rollback();
        throw e;
      }
      for (Transaction t : responder.getAgents()) {
        publish(t);
      }
    }
    catch (Exception e) {
      this.logger.report(5, "json", name, e);
      resp.setStatus(HttpServletResponse.SC_INTERNAL_SERVER_ERROR);
      answer = "-" + e;
    }
    resp.getWriter().write(this.gson.toJson(answer));
  }

  /**
   * Checks user and password like the object login and makes a Session of the employee whose nick
   * name is the user, with the terminal and drawer of the request.
   *
   * @return the session hash, or "-loginRefused"
   */
  private String jsonLogin(JsonObject request, Connection c) throws SQLException {
    String user = request.get("user").getAsString();
    if (!isUser(user, request.get("password").getAsString())) {
      return "-loginRefused";
    }
    Session session = new Session();
    session.setEmployeeNm(user);
    session.setTerminalCd(request.has("terminalCd") ? request.get("terminalCd").getAsString() : null);
    session.setDrawerNo(request.has("drawerNo") ? Integer.valueOf(request.get("drawerNo").getAsInt()) : null);
    try (PreparedStatement ps = c.prepareStatement(
        "SELECT employee_no, employee_nm FROM employees WHERE tenant_no = ? AND employee_nick_nm = ?")) {
      ps.setInt(1, Integer.parseInt(this.settings.getProperty("tenant-no")));
      ps.setString(2, user);
      try (ResultSet rs = ps.executeQuery()) {
        if (rs.next()) {
          session.setEmployeeId(rs.getInt(1));
          session.setEmployeeNm(rs.getString(2));
        }
      }
    }
    String hash = UUID.randomUUID().toString();
    this.jsonSessions.put(hash, session);
    return hash;
  }

  /**
   * @return a new session id, or the TransactException that refuses the login
   */
  private Serializable login(String user, String passwordMd5) {
    if (!isUser(user, passwordMd5)) {
      return new TransactException(2, "login refused for " + user);
    }
    String session = UUID.randomUUID().toString();
    this.sessions.put(session, new LinkedBlockingQueue<Serializable>());
    this.logger.report(2, "login", user);
    return session;
  }

  /**
   * @return true when the settings hold the user with this password's MD5
   */
  private boolean isUser(String user, String passwordMd5) {
    String md5 = user == null ? null : this.settings.getProperty("user." + user);
    if (md5 == null || !md5.equalsIgnoreCase(passwordMd5)) {
      this.logger.report(5, "login", "refused: " + user);
      return false;
    }
    return true;
  }

  /**
   * Sends the cache, then the pushed transactions and keep-alives, until the session ends.
   */
  private void stream(String session, HttpServletResponse resp) throws IOException {
    LinkedBlockingQueue<Serializable> queue = this.sessions.get(session);
    ObjectOutputStream out = new ObjectOutputStream(resp.getOutputStream());
    Serializable o = this.cache;
    try {
      while (!Boolean.FALSE.equals(o)) {
        out.writeUnshared(o);
        out.reset();
        out.flush();
        resp.flushBuffer();
        o = queue.poll(KEEP_ALIVE_SECONDS, TimeUnit.SECONDS);
        if (o == null) {
          o = Byte.valueOf((byte) 0);
        }
      }
    }
    catch (InterruptedException | IOException e) {
      // the client has gone
      this.sessions.remove(session);
    }
  }

  /**
   * Runs t in one database transaction.
   *
   * @return what t's executeCache returns, or the TransactException
   */
  Serializable execute(Transaction t) {
    try (Connection c = DriverManager.getConnection(this.dbUrl)) {
      c.setAutoCommit(false);
      try {
        Serializable result = run(t, c);
        c.commit();
        publish(t);
        return result;
      }
      catch (TransactException | RuntimeException e) {
        c.rollback();
        throw e;
      }
    }
    catch (TransactException e) {
      this.logger.report(5, "execute", t.getClass().getName(), e);
      return e;
    }
    catch (SQLException | RuntimeException e) {
      this.logger.report(5, "execute", t.getClass().getName(), e);
      return new TransactException(14, e);
    }
  }

  /**
   * Runs t on the connection, without committing.
   *
   * @return what t's executeCache returns
   */
  Serializable run(Transaction t, Connection c) throws TransactException {
    if (t instanceof ITrustConsumer) {
      ((ITrustConsumer) t).setTrustProvider(this.trustProvider);
    }
    t.executeSQL(c, this.cache);
    return t.executeCache(this.cache);
  }

  /**
   * Pushes a committed transaction to the logged-in clients when it notifies.
   */
  void publish(Transaction t) {
    PosRatingEngine engine = this.ratingEngine;
    if (engine != null) {
      engine.processTransaction(t);
    }
    if (t.isNotify()) {
      for (LinkedBlockingQueue<Serializable> queue : this.sessions.values()) {
        queue.add(t);
      }
    }
  }

  @Override
  public Cache getCache() {
    return this.cache;
  }

  @Override
  public Connection getConnection() throws SQLException {
    return DriverManager.getConnection(this.dbUrl);
  }

  /**
   * @return the rating engine of the business unit that the settings name, made at the first call;
   *         null when they name none
   */
  synchronized PosRatingEngine getRatingEngine() {
    String[] k = { "tenant-no", "pos-cd", "company-no", "department-no", "businessunit-no" };
    for (String name : k) {
      if (this.settings.getProperty(name) == null) {
        return null;
      }
    }
    if (this.ratingEngine == null) {
      this.ratingEngine = new PosRatingEngine(this, Integer.valueOf(this.settings.getProperty(k[0])),
          this.settings.getProperty(k[1]), Integer.valueOf(this.settings.getProperty(k[2])),
          Integer.valueOf(this.settings.getProperty(k[3])), Integer.valueOf(this.settings.getProperty(k[4])));
    }
    return this.ratingEngine;
  }

  /**
   * Streams each result of t, then null; a failure is sent in place of the null.
   */
  private void executeAsync(AsyncTransaction t, HttpServletResponse resp) throws IOException {
    final ObjectOutputStream out = new ObjectOutputStream(resp.getOutputStream());
    try (Connection c = DriverManager.getConnection(this.dbUrl)) {
      c.setAutoCommit(false);
      try {
        t.executeSQL(c, this.cache, result -> {
          out.writeObject(result);
          out.reset();
          return false;
        });
      }
      finally {
        c.commit();
      }
      out.writeObject(null);
    }
    catch (TransactException e) {
      out.writeObject(e);
    }
    catch (SQLException | RuntimeException e) {
      out.writeObject(new TransactException(14, e));
    }
    out.flush();
  }

  private static Object readBody(HttpServletRequest req) throws IOException, ServletException {
    try (ObjectInputStream in = new ObjectInputStream(req.getInputStream())) {
      in.setObjectInputFilter(Transaction.CLASS_FILTER);
      return in.readObject();
    }
    catch (ClassNotFoundException e) {
      throw new ServletException(e);
    }
  }

  private static void answer(HttpServletResponse resp, Object o) throws IOException {
    try (ObjectOutputStream out = new ObjectOutputStream(resp.getOutputStream())) {
      out.writeObject(o);
    }
  }

}
