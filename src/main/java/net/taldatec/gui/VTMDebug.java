package net.taldatec.gui;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.Vector;
import java.util.concurrent.CopyOnWriteArrayList;

import javax.swing.SwingUtilities;
import javax.swing.table.AbstractTableModel;

import net.taldatec.client.HttpObjClient;
import net.taldatec.client.IObjEventListener;
import net.taldatec.client.ObjEvent;
import net.taldatec.transaction.CacheTable;
import net.taldatec.transaction.CacheTableColumn;
import net.taldatec.transaction.IAsyncResultListener;
import net.taldatec.transaction.TDelete;
import net.taldatec.transaction.TInsert;
import net.taldatec.transaction.TRow;
import net.taldatec.transaction.TUpdate;
import net.taldatec.transaction.TView;
import net.taldatec.transaction.TransactException;
import net.taldatec.transaction.Transaction;

/**
 * The rows of one table, one column per table column. It reads them through a TView and then
 * follows the inserts, updates and deletes that the server pushes (LISTENER, the login listener).
 */
public class VTMDebug extends AbstractTableModel implements IAsyncResultListener {

  private static final long serialVersionUID = 1L;

  /** the models that are not cleaned up, kept current by LISTENER */
  private static final List<VTMDebug> OPEN = new CopyOnWriteArrayList<VTMDebug>();

  /** hands each pushed transaction (event 6) to the open models, on the Swing thread */
  public static final IObjEventListener LISTENER = new IObjEventListener() {
    public boolean hasInterestIn(ObjEvent e) {
      return e.getType() == 6;
    }

    public void processObjEvent(final ObjEvent e) {
      SwingUtilities.invokeLater(() -> OPEN.forEach(m -> m.apply(e.getTransaction())));
    }
  };

  private final CacheTable table;

  private final List<CacheTableColumn> columns;

  private final Vector<TRow> rows = new Vector<TRow>();

  public VTMDebug(CacheTable table) {
    this.table = table;
    this.columns = new ArrayList<CacheTableColumn>(table.getCacheTableColumns().values());
    OPEN.add(this);
  }

  /**
   * Replaces the rows with those that the view brings from the server.
   */
  public void read(HttpObjClient client, String url, TView view) throws TransactException {
    this.rows.clear();
    try {
      client.execute(url, view, this);
    }
    finally {
      fireTableDataChanged();
    }
  }

  public boolean processResult(Serializable result) {
    this.rows.add((TRow) result);
    return false;
  }

  /** applies a pushed insert, update or delete of this table's rows */
  private void apply(Transaction t) {
    if (t instanceof TInsert && isMine(((TInsert) t).getRow())) {
      this.rows.add(((TInsert) t).getRow());
    }
    else if (t instanceof TUpdate && isMine(((TUpdate) t).getRow())) {
      int i = indexOf(((TUpdate) t).getOldRow());
      if (i >= 0) {
        this.rows.set(i, ((TUpdate) t).getRow());
      }
    }
    else if (t instanceof TDelete && isMine(((TDelete) t).getKey())) {
      int i = indexOf(((TDelete) t).getKey());
      if (i >= 0) {
        this.rows.remove(i);
      }
    }
    else {
      return;
    }
    fireTableDataChanged();
  }

  private boolean isMine(TRow row) {
    return row != null && row.getClass().getName().equals(this.table.getRowClassName());
  }

  private int indexOf(TRow key) {
    for (int i = 0; i < this.rows.size(); i++) {
      if (this.rows.get(i).getKey().equals(key.getKey())) {
        return i;
      }
    }
    return -1;
  }

  public TRow getRowAt(int row) {
    return this.rows.get(row);
  }

  /** stops following the pushed transactions */
  public void cleanup() {
    OPEN.remove(this);
  }

  public int getRowCount() {
    return this.rows.size();
  }

  public int getColumnCount() {
    return this.columns.size();
  }

  @Override
  public String getColumnName(int column) {
    return this.columns.get(column).getColumnName();
  }

  public Object getValueAt(int row, int column) {
    return this.columns.get(column).getValue(this.rows.get(row));
  }

}
