/*
 * Runs a filtered query for one row class when constructed and keeps the returned rows: read
 * builds a TFilterView, lets the subclass's setKey put the key on it, and executes it with this
 * reader as the listener. setKey therefore runs before subclass field initialisers.
 */
package de.mibetix.pos.repl.slave;

import de.mibetix.pos.db.replication.TFilterView;

import java.io.IOException;
import java.io.Serializable;
import java.util.Vector;

import net.taldatec.client.HttpObjClient;
import net.taldatec.transaction.IAsyncResultListener;
import net.taldatec.transaction.TRow;
import net.taldatec.transaction.TransactException;

public abstract class AbstractRowReader implements IAsyncResultListener {

  /**
   * getRows returns this vector itself, so removals by callers such as copy change it.
   */
  protected Vector<TRow> rows = new Vector<TRow>();

  public AbstractRowReader(HttpObjClient client, String url, String rowClassName, TRow key) throws TransactException {
    this.read(client, url, rowClassName, key);
  }

  protected void read(HttpObjClient client, String url, String rowClassName, TRow key) throws TransactException {
    TFilterView tv = new TFilterView(rowClassName);
    this.setKey(tv, key); // Concrete specialisation of the reader decides what attributes to use
                          // as the key of the row.
    client.execute(url, tv, this);
  }

  protected abstract void setKey(TFilterView tv, TRow key);

  public boolean processResult(Serializable result) throws IOException {
    // Results that are not a TRow are dropped.
    if (result instanceof TRow) {
      this.rows.add((TRow) result);
    }
    return false;
  }

  public Vector<TRow> getRows() {
    return this.rows;
  }

}
