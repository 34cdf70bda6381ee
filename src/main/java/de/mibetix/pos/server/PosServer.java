package de.mibetix.pos.server;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.util.Properties;

import org.apache.catalina.Context;
import org.apache.catalina.startup.Tomcat;

/**
 * Starts a POS server: reads the settings file named by the argument, creates the database's
 * tables on the first start and serves PosServlet at /&lt;context&gt;/servlet.
 */
public class PosServer {

  public static void main(String[] args) throws Exception {
    Properties settings = new Properties();
    try (InputStream in = new FileInputStream(args[0])) {
      settings.load(in);
    }
    start(settings).getServer().await();
  }

  /**
   * Starts the server of these settings and returns its Tomcat.
   */
  public static Tomcat start(Properties settings) throws Exception {
    Tomcat tomcat = new Tomcat();
    tomcat.setBaseDir(new File(System.getProperty("java.io.tmpdir"), "pos-tomcat-" + settings.getProperty("port"))
        .getAbsolutePath());
    tomcat.setPort(Integer.parseInt(settings.getProperty("port")));
    tomcat.getConnector();
    Context context = tomcat.addContext("/" + settings.getProperty("context"), null);
    Tomcat.addServlet(context, "servlet", new PosServlet(settings));
    context.addServletMappingDecoded("/servlet", "servlet");
    tomcat.start();
    return tomcat;
  }

}
