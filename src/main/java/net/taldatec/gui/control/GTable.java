package net.taldatec.gui.control;

import java.util.Enumeration;

import javax.swing.JTable;
import javax.swing.table.TableColumn;

/**
 * A table of a form, whose column headers come from the language. The columns keep their widths
 * and scroll sideways.
 */
public class GTable extends JTable {

  private static final long serialVersionUID = 1L;

  public GTable(GInternalFrame form, String name) {
    setName(name);
    setAutoResizeMode(AUTO_RESIZE_OFF);
  }

  public void updateLanguage(GLanguage language) {
    for (Enumeration<TableColumn> e = getColumnModel().getColumns(); e.hasMoreElements();) {
      TableColumn c = e.nextElement();
      c.setHeaderValue(language.getText(getName(), getModel().getColumnName(c.getModelIndex())));
    }
    getTableHeader().repaint();
  }

}
