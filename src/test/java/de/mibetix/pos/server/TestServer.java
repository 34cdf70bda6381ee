package de.mibetix.pos.server;

import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.SQLException;
import java.util.Properties;

import org.apache.catalina.startup.Tomcat;

/**
 * Starts a POS server on a free port with an in-memory database, for the tests.
 */
public class TestServer {

  public static final String ADMIN_MD5 = "21232f297a57a5a743894a0e4a801fc3";

  public final Tomcat tomcat;

  public final String url;

  private final String database;

  public TestServer(String name, boolean planet) throws Exception {
    Properties settings = new Properties();
    settings.setProperty("port", "0");
    settings.setProperty("context", name);
    settings.setProperty("database", "memory:" + name);
    settings.setProperty("user.admin", ADMIN_MD5);
    // the migration tool's users, with the MD5 of its password
    settings.setProperty("user.migration-user", "ac0dd6adfde077bc9891c3f8bea36917");
    settings.setProperty("user.migration", "ac0dd6adfde077bc9891c3f8bea36917");
    settings.setProperty("tenant-no", "2");
    settings.setProperty("pos-cd", "P1");
    settings.setProperty("company-no", "1");
    settings.setProperty("department-no", "1");
    settings.setProperty("businessunit-no", "2");
    settings.setProperty("is-planet", String.valueOf(planet));
    this.database = "jdbc:derby:memory:" + name;
    this.tomcat = PosServer.start(settings);
    this.url = "http://localhost:" + this.tomcat.getConnector().getLocalPort() + "/" + name + "/servlet";
  }

  /** a connection to the server's database, for putting rows there and reading them */
  public Connection connection() throws SQLException {
    return DriverManager.getConnection(this.database);
  }

  /**
   * Posts a JSON transaction (or the JSON login) and answers the JSON that comes back.
   */
  public String json(String name, String body) throws Exception {
    HttpURLConnection c = (HttpURLConnection) new URL(this.url + "?json=" + name).openConnection();
    c.setRequestMethod("POST");
    c.setDoOutput(true);
    c.setRequestProperty("Content-Type", "application/json");
    try (OutputStream out = c.getOutputStream()) {
      out.write(body.getBytes(StandardCharsets.UTF_8));
    }
    try (InputStream in = c.getResponseCode() < 400 ? c.getInputStream() : c.getErrorStream()) {
      return new String(in.readAllBytes(), StandardCharsets.UTF_8);
    }
  }

  /**
   * Logs in as admin over JSON with the terminal and drawer.
   *
   * @return the session hash
   */
  public String login(String terminalCd, int drawerNo) throws Exception {
    String hash = json("login", "{\"user\":\"admin\",\"password\":\"" + ADMIN_MD5 + "\",\"terminalCd\":\""
        + terminalCd + "\",\"drawerNo\":" + drawerNo + "}");
    return hash.substring(1, hash.length() - 1);
  }

  public void stop() throws Exception {
    this.tomcat.stop();
    this.tomcat.destroy();
  }

}
