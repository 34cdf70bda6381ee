/*
 * Builds one labelled text field per column of a cache table, filled from the given row, and on
 * save turns the texts back into a row that goes to the server as a transaction. load reads mode,
 * table and row from the form parameters; updateLanguage and the save both need mode and table, so
 * load has to run first. The fields map ties each column to its field, so load and the save walk
 * the same columns in the same order.
 */
package net.mibetix.pos.app.forms;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Hashtable;
import java.util.LinkedHashMap;
import java.util.Map;

import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextField;

import net.taldatec.gui.control.GButton;
import net.taldatec.gui.control.GInternalFrame;
import net.taldatec.gui.control.GLanguage;
import net.taldatec.transaction.CacheTable;
import net.taldatec.transaction.CacheTableColumn;
import net.taldatec.transaction.TInsert;
import net.taldatec.transaction.TRow;
import net.taldatec.transaction.TUpdate;
import net.taldatec.transaction.TransactException;
import net.taldatec.transaction.Transaction;

import org.jdesktop.swingx.JXPanel;

/**
 * The slave form of VFDebugTable: one row's columns as texts (dates as yyyy-MM-dd HH:mm:ss, empty
 * for null). Save writes the row over the edited one (TUpdate) or inserts it (TInsert) for
 * duplicate and new; the master table follows through the pushed transaction.
 */
public class EFDebugTable extends GInternalFrame implements ActionListener {

  private static final long serialVersionUID = 1L;

  /**
   * Used both to show and to parse dates, so a shown date reads back the same on save, to the
   * second; milliseconds are not kept.
   */
  private static final String DATE_FORMAT = "yyyy-MM-dd HH:mm:ss";

  protected JPanel fieldPanel = new JPanel(new GridLayout(0, 2, 4, 2));

  protected GButton fSave = new GButton(this, "save");

  protected GButton fCancel = new GButton(this, "cancel");

  /**
   * LinkedHashMap keeps the columns in the order load added them, which is also the order the save
   * sets them.
   */
  private final Map<CacheTableColumn, JTextField> fields = new LinkedHashMap<CacheTableColumn, JTextField>();

  /** edit, duplicate or new */
  private String mode;

  private CacheTable table;

  /** the row to edit or duplicate, null for new */
  private TRow row;

  public EFDebugTable() {
    setLayout(new BorderLayout());
    JScrollPane scrollPane = new JScrollPane(this.fieldPanel);
    scrollPane.setPreferredSize(new Dimension(420, 400));
    add(scrollPane, BorderLayout.CENTER);
    JXPanel actionPanel = new JXPanel(new FlowLayout(FlowLayout.RIGHT));
    actionPanel.add(this.fSave);
    actionPanel.add(this.fCancel);
    add(actionPanel, BorderLayout.SOUTH);
  }

  public String getFormId() {
    return "ef_debug";
  }

  public void updateLanguage(GLanguage language) {
    setTitle(language.getText(getFormId(), this.mode) + " - " + this.table);
  }

  @SuppressWarnings("unchecked")
  public void load() {
    Hashtable<String, Object> parameters = (Hashtable<String, Object>) getParameter();
    this.mode = (String) parameters.get("mode");
    this.table = (CacheTable) parameters.get("table");
    this.row = (TRow) parameters.get("row");
    for (CacheTableColumn c : this.table.getCacheTableColumns().values()) {
      // With no row (new) every field starts empty.
      Object v = this.row == null ? null : c.getValue(this.row);
      // A Date is shown through DATE_FORMAT, any other value through toString; the field is 16
      // columns wide.
      JTextField field = new JTextField(v == null ? "" : v instanceof Date ? new SimpleDateFormat(DATE_FORMAT)
          .format(v) : v.toString(), 16);
      this.fields.put(c, field);
      this.fieldPanel.add(new JLabel(c.getColumnName()));
      this.fieldPanel.add(field);
    }
  }

  public void cleanup() {
  }

  public void actionPerformed(ActionEvent e) {
    if (e.getActionCommand().equals("save")) {
      try {
        // New builds a fresh instance of the table's row class through its no-argument
        // constructor; otherwise a clone is edited, so this.row stays unchanged and can still
        // serve as the old row of an update.
        TRow edited = this.row == null ? (TRow) Class.forName(this.table.getRowClassName())
            .getDeclaredConstructor().newInstance() : (TRow) this.row.clone();
        for (Map.Entry<CacheTableColumn, JTextField> f : this.fields.entrySet()) {
          // Blank text stores null; a date column is parsed with DATE_FORMAT; every other column
          // receives the trimmed String itself.
          String text = f.getValue().getText().trim();
          f.getKey().setValue(edited, text.isEmpty() ? null
              : isDate(edited, f.getKey()) ? new SimpleDateFormat(DATE_FORMAT).parse(text) : text);
        }
        Transaction t;
        // Only edit sends the unchanged original as old row; any other mode inserts the edited
        // row.
        if (this.mode.equals("edit")) {
          TUpdate update = new TUpdate();
          update.setOldRow(this.row);
          update.setRow(edited);
          t = update;
        }
        else {
          TInsert insert = new TInsert();
          insert.setRow(edited);
          t = insert;
        }
        // The form closes only if this call returns without an exception.
        getBase().getClient().execute(getBase().getUrlString(), t);
      }
      catch (TransactException | ParseException | ReflectiveOperationException | CloneNotSupportedException
          | RuntimeException ex) {
        // Any failure (parse, reflection, clone or transaction) shows its message and returns
        // before dispose, so the form stays open with the typed texts; String.valueOf turns a null
        // message into "null".
        JOptionPane.showMessageDialog(this, String.valueOf(ex.getMessage()), getTitle(), JOptionPane.ERROR_MESSAGE);
        return;
      }
    }
    // Reached after a successful save or for any other command, such as cancel.
    dispose();
  }

  /** true when the column's property is a Date */
  private static boolean isDate(TRow row, CacheTableColumn c) {
    // Walks from the row's own class up to, but not including, TRow, so a field declared in an
    // intermediate superclass is found too; fields of TRow itself are never checked.
    for (Class<?> k = row.getClass(); k != TRow.class; k = k.getSuperclass()) {
      try {
        // Returns at the first class declaring a field with the column's field name; only exactly
        // Date counts, so a subclass such as java.sql.Timestamp gives false.
        return k.getDeclaredField(c.getFieldName()).getType() == Date.class;
      }
      catch (NoSuchFieldException e) {
        // look in the super class
      }
    }
    return false;
  }

}
