package net.quatadex.repl.slave;

import java.io.Serializable;
import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.LinkedHashMap;
import java.util.Vector;

import net.taldatec.client.HttpObjClient;
import net.taldatec.client.IObjEventListener;
import net.taldatec.client.ObjEvent;
import net.taldatec.logging.ILog;
import net.taldatec.transaction.Cache;
import net.taldatec.transaction.TRead;
import net.taldatec.transaction.TRow;
import net.taldatec.transaction.TransactException;
import net.taldatec.transaction.Transaction;

/**
 * Replicates between a satellite and its planet: logs in to both, then walks the table tree again
 * and again, calling replicateTable for each table, first in the "slave" context (satellite to
 * planet), then in the "master" context (planet to satellite). Each step that calls a server is
 * logged with the transactions it ran and what they answered.
 */
public abstract class ReplicationEngine implements IObjEventListener {

  /** the contexts of one pass, in their order */
  public static final String[] CONTEXTS = {"slave", "master"};

  /**
   * The tables of one pass, as a tree: a table comes before its children, so the tables that
   * others depend on are replicated first.
   */
  public static class TableTree implements Serializable {

    private static final long serialVersionUID = 1L;

    private final String name;

    private final Vector<TableTree> children = new Vector<TableTree>();

    public TableTree(String name) {
      this.name = name;
    }

    /** the SQL table name, null for the root */
    public String getName() {
      return this.name;
    }

    public Vector<TableTree> getChildren() {
      return this.children;
    }

    /** adds a child table and answers it */
    public TableTree add(String childName) {
      TableTree t = new TableTree(childName);
      this.children.add(t);
      return t;
    }

    /** this table (unless it is the root) and all below it, parents first */
    public Vector<TableTree> flatten() {
      Vector<TableTree> v = new Vector<TableTree>();
      if (this.name != null) {
        v.add(this);
      }
      for (TableTree c : this.children) {
        v.addAll(c.flatten());
      }
      return v;
    }
  }

  protected ILog log;

  private final Cache cache;

  private final LinkedHashMap<String, Object> keyFilterColumnValues;

  private TableTree tableTree;

  private String satelliteUrl;

  private String satelliteUid;

  private String satellitePwd;

  private String planetUrl;

  private String planetUid;

  private String planetPwd;

  /** pause between two passes, from the system property repl.interval (seconds, default 30) */
  private final long intervalMillis = 1000L * Long.getLong("repl.interval", 30L);

  private HttpObjClient satellite;

  private HttpObjClient planet;

  private int pass = 0;

  /** the context and table that runs, until its first log line */
  private String step;

  public ReplicationEngine(Cache cache, LinkedHashMap<String, Object> keyFilterColumnValues, ILog log) throws Exception {
    this.cache = cache;
    this.keyFilterColumnValues = keyFilterColumnValues;
    this.log = log;
    this.tableTree = defaultTableTree();
  }

  /**
   * The tables a point of sale replicates: master data top down (planet to satellite), the
   * customer chain, then the documents, the card queue and the credit balances (satellite to
   * planet).
   */
  public static TableTree defaultTableTree() {
    TableTree root = new TableTree(null);
    TableTree tenants = root.add("tenants");
    tenants.add("currencies");
    tenants.add("countries");
    tenants.add("taxes");
    TableTree companies = tenants.add("companies");
    TableTree departments = companies.add("departments");
    TableTree markets = tenants.add("markets");
    markets.add("market_conditions");
    TableTree locations = tenants.add("locations");
    locations.add("stocks");
    TableTree pricelists = tenants.add("sales_pricelists");
    pricelists.add("sales_pricelist_instances");
    TableTree bus = departments.add("businessunits");
    bus.add("businessunit_properties");
    bus.add("businessunit_conditions");
    TableTree pos = bus.add("points_of_sale");
    pos.add("pos_drawers");
    tenants.add("conditions");
    TableTree itemGroups = tenants.add("item_groups");
    itemGroups.add("item_revenue_accounts");
    itemGroups.add("item_purchase_groups");
    TableTree items = itemGroups.add("items");
    TableTree professions = tenants.add("professions");
    professions.add("sales_item_professions");
    items.add("sales_item_prices");
    tenants.add("simple_accounts");
    tenants.add("fast_inputs");
    tenants.add("voucher_definitions");
    tenants.add("sales_credits");
    TableTree groups = tenants.add("employee_groups");
    groups.add("employee_group_permissions");
    TableTree employees = tenants.add("employees");
    employees.add("employee_group_members");
    employees.add("employee_contracts");
    TableTree contacts = tenants.add("contacts");
    contacts.add("sales_invs");
    contacts.add("cards_queue");
    contacts.add("sales_credit_balance");
    return root;
  }

  /**
   * Runs one table in one context.
   *
   * @return true when something was written
   */
  protected abstract boolean replicateTable(String context, TableTree tableTree, HttpObjClient satellite,
      HttpObjClient planet) throws Exception;

  /** this point of sale's business unit row on the planet */
  protected abstract TRow readBusinessunit(TableTree tableTree, HttpObjClient planet) throws Exception;

  /** this point of sale's row on the planet */
  protected abstract TRow readPointsOfSale(TableTree tableTree, HttpObjClient planet) throws Exception;

  /**
   * Logs in to both servers and runs passes for ever, pausing repl.interval seconds after each
   * pass. When a login or a whole pass fails, it is logged and both logins are made anew.
   */
  public void start() throws Exception {
    while (true) {
      try {
        if (this.satellite == null || this.planet == null) {
          this.login();
        }
        this.runPass();
      }
      catch (TransactException e) {
        this.log.log("replication pass failed", e);
        this.logout();
      }
      Thread.sleep(this.intervalMillis);
    }
  }

  /** logs in to the satellite and the planet */
  public void login() throws TransactException {
    this.satellite = this.login("satellite", this.satelliteUrl, this.satelliteUid, this.satellitePwd);
    this.planet = this.login("planet", this.planetUrl, this.planetUid, this.planetPwd);
  }

  private HttpObjClient login(String side, String url, String uid, String pwd) throws TransactException {
    HttpObjClient c = new LoggingClient(side);
    Object tenant = this.keyFilterColumnValues.get("tenant_no");
    c.login(this, url, tenant instanceof Integer ? (Integer) tenant : Integer.valueOf(1), uid, md5(pwd), "replication");
    this.log.log("logged in to the " + side + " " + url + " as " + uid);
    return c;
  }

  /** ends both sessions */
  public void logout() {
    if (this.satellite != null) {
      this.satellite.logout(this.satellite.getUrl());
    }
    if (this.planet != null) {
      this.planet.logout(this.planet.getUrl());
    }
    this.satellite = null;
    this.planet = null;
  }

  /**
   * One pass: every table of the tree in the "slave" context, then every table in the "master"
   * context. A table that fails is logged and the pass goes on with the next one.
   *
   * @return true when any table reported activity
   */
  public boolean runPass() throws TransactException {
    this.pass++;
    this.log.log("pass " + this.pass + " begins");
    boolean activity = false;
    for (String context : CONTEXTS) {
      activity |= this.runContext(context);
    }
    this.log.log("pass " + this.pass + " ends, activity " + activity);
    return activity;
  }

  /**
   * Every table of the tree in one context, after logging in when not logged in yet.
   *
   * @return true when any table reported activity
   */
  public boolean runContext(String context) throws TransactException {
    if (this.satellite == null || this.planet == null) {
      this.login();
    }
    boolean activity = false;
    for (TableTree t : this.tableTree.flatten()) {
      this.step = context + " " + t.getName();
      try {
        boolean a = this.replicateTable(context, t, this.satellite, this.planet);
        activity |= a;
        if (a) {
          this.logStep();
          this.log.log("  activity");
        }
      }
      catch (Exception e) {
        this.logStep();
        this.log.log("  failed", e);
      }
      this.step = null;
    }
    return activity;
  }

  /** logs the step that runs, once, before the first line that it logs */
  private void logStep() {
    if (this.step != null) {
      this.log.log(this.step);
      this.step = null;
    }
  }

  public boolean hasInterestIn(ObjEvent e) {
    return false;
  }

  public void processObjEvent(ObjEvent e) {
  }

  private static String md5(String s) {
    if (s == null) {
      return null;
    }
    try {
      byte[] d = MessageDigest.getInstance("MD5").digest(s.getBytes(StandardCharsets.UTF_8));
      return String.format("%032x", new BigInteger(1, d));
    }
    catch (NoSuchAlgorithmException e) {
      throw new IllegalStateException(e);
    }
  }

  /**
   * A client that logs each transaction it runs (reads of single rows excepted) with what came
   * back, so that the log shows each step of a pass.
   */
  private class LoggingClient extends HttpObjClient {

    private final String side;

    LoggingClient(String side) {
      this.side = side;
    }

    @Override
    public Serializable execute(String url, Transaction t) throws TransactException {
      Serializable r = super.execute(url, t);
      if (!(t instanceof TRead)) {
        ReplicationEngine.this.logStep();
        ReplicationEngine.this.log.log("  " + this.side + " " + t.getClass().getSimpleName() + " -> "
            + (r == null ? "null" : r instanceof Number || r instanceof Boolean ? r : r.getClass().getSimpleName()));
      }
      return r;
    }
  }

  public Cache getCache() {
    return this.cache;
  }

  public LinkedHashMap<String, Object> getKeyFilterColumnValues() {
    return this.keyFilterColumnValues;
  }

  public TableTree getTableTree() {
    return this.tableTree;
  }

  public void setTableTree(TableTree tableTree) {
    this.tableTree = tableTree;
  }

  public String getSatelliteUrl() {
    return this.satelliteUrl;
  }

  public void setSatelliteUrl(String satelliteUrl) {
    this.satelliteUrl = satelliteUrl;
  }

  public void setSatelliteUid(String satelliteUid) {
    this.satelliteUid = satelliteUid;
  }

  /** the plain password; the login sends its MD5 */
  public void setSatellitePwd(String satellitePwd) {
    this.satellitePwd = satellitePwd;
  }

  public String getPlanetUrl() {
    return this.planetUrl;
  }

  public void setPlanetUrl(String planetUrl) {
    this.planetUrl = planetUrl;
  }

  public void setPlanetUid(String planetUid) {
    this.planetUid = planetUid;
  }

  /** the plain password; the login sends its MD5 */
  public void setPlanetPwd(String planetPwd) {
    this.planetPwd = planetPwd;
  }

}
