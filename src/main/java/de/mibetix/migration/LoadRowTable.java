package de.mibetix.migration;

import java.io.Serializable;
import java.util.ArrayList;

import net.taldatec.client.HttpObjClient;
import net.taldatec.transaction.IAsyncResultListener;
import net.taldatec.transaction.TView;
import net.taldatec.transaction.TransactException;

/**
 * Loads every row of one table from a server: runs a TView of the row class there and keeps the
 * rows that it sends.
 */
public class LoadRowTable implements IAsyncResultListener {

  private final ArrayList<Serializable> serializable = new ArrayList<Serializable>();

  public LoadRowTable(String url, HttpObjClient client, String rowClassName) throws TransactException {
    client.execute(url, new TView(rowClassName), this);
  }

  @Override
  public boolean processResult(Serializable result) {
    this.serializable.add(result);
    return false;
  }

  /**
   * @return the rows, empty when the table has none
   */
  public ArrayList<Serializable> getSerializable() {
    return this.serializable;
  }

}
