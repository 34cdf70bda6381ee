package net.mibetix.pos.app;

import de.mibetix.pos.cache.PosCache;

import javax.swing.JFrame;
import javax.swing.SwingUtilities;

import net.mibetix.pos.app.forms.VFDebugTable;
import net.taldatec.client.HttpObjClient;
import net.taldatec.gui.VTMDebug;
import net.taldatec.gui.control.GBase;
import net.taldatec.gui.control.GDesktopPane;
import net.taldatec.gui.control.GLanguage;
import net.taldatec.transaction.CacheTable;

import org.apache.commons.codec.digest.DigestUtils;

/**
 * The desktop debug table: logs in to a POS server and opens VFDebugTable on one table in a window.
 * Arguments: server URL, user, password, row class name (e.g. de.mibetix.pos.beans.PosPayment).
 */
public class DebugDesktop {

  public static void main(String[] args) throws Exception {
    final String url = args[0];
    final HttpObjClient client = new HttpObjClient();
    // the pushed transactions keep the open tables current; the server takes the tenant from its settings
    client.login(VTMDebug.LISTENER, url, null, args[1], DigestUtils.md5Hex(args[2]), "debug");
    final CacheTable table = new PosCache().getCacheTable(args[3]);
    SwingUtilities.invokeLater(() -> {
      JFrame frame = new JFrame("Debug - " + url);
      GDesktopPane desktop = new GDesktopPane();
      frame.setContentPane(desktop);
      frame.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
      frame.setSize(1000, 700);
      frame.setVisible(true);
      desktop.openForm(null, VFDebugTable.class.getName(), table, table.getTableName(), "view",
          new GBase(client, url, new GLanguage()));
    });
  }

}
