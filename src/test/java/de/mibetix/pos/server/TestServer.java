package de.mibetix.pos.server;

import java.util.Properties;

import org.apache.catalina.startup.Tomcat;

/**
 * Starts a POS server on a free port with an in-memory database, for the tests.
 */
public class TestServer {

  public static final String ADMIN_MD5 = "21232f297a57a5a743894a0e4a801fc3";

  public final Tomcat tomcat;

  public final String url;

  public TestServer(String name, boolean planet) throws Exception {
    Properties settings = new Properties();
    settings.setProperty("port", "0");
    settings.setProperty("context", name);
    settings.setProperty("database", "memory:" + name);
    settings.setProperty("user.admin", ADMIN_MD5);
    settings.setProperty("tenant-no", "2");
    settings.setProperty("pos-cd", "P1");
    settings.setProperty("company-no", "1");
    settings.setProperty("department-no", "1");
    settings.setProperty("businessunit-no", "2");
    settings.setProperty("is-planet", String.valueOf(planet));
    this.tomcat = PosServer.start(settings);
    this.url = "http://localhost:" + this.tomcat.getConnector().getLocalPort() + "/" + name + "/servlet";
  }

  public void stop() throws Exception {
    this.tomcat.stop();
    this.tomcat.destroy();
  }

}
