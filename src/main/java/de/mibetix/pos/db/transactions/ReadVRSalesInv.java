package de.mibetix.pos.db.transactions;

import java.io.Serializable;
import java.sql.Connection;

import net.mibetix.pos.beans.VRSalesInv;
import net.taldatec.transaction.Cache;
import net.taldatec.transaction.TRead;
import net.taldatec.transaction.TransactException;

import de.mibetix.pos.beans.SalesInv;

/**
 * Reads the sales invoice with the key's tenant, pos code and id as a VRSalesInv, or null when
 * there is none.
 */
public class ReadVRSalesInv extends TRead {

  private static final long serialVersionUID = 1L;

  private VRSalesInv result;

  @Override
  public Serializable executeSQL(Connection connection, Cache cache) throws TransactException {
    SalesInv salesInv = (SalesInv) super.executeSQL(connection, cache);
    this.result = salesInv == null ? null : new VRSalesInv(salesInv);
    return this.result;
  }

  @Override
  public Serializable executeCache(Cache cache) throws TransactException {
    return this.result;
  }

}
