package de.mibetix.pos.db.transactions;

import java.io.Serializable;
import java.sql.Connection;

import net.mibetix.pos.beans.VRDSalesInv;
import net.rl.obj.json.transaction.Session;
import net.taldatec.transaction.Cache;
import net.taldatec.transaction.TransactException;
import net.taldatec.transaction.Transaction;

/**
 * Stores the draft of the VRDSalesInv (its tenant and pos code) as a new draft with the highest id
 * plus one, with its positions and payments, and answers the VRDSalesInv with that id.
 */
public class TCreateDNote extends Transaction {

  private static final long serialVersionUID = 1L;

  private Session jsSession;

  private VRDSalesInv vRDSalesInv;

  @Override
  public Serializable executeSQL(Connection connection, Cache cache) throws TransactException {
    DraftNotes.create(connection, cache, this.jsSession, this.vRDSalesInv.getDSalesInv(),
        this.vRDSalesInv.getDSalesInvPositions().values(), this.vRDSalesInv.getDSalesInvPayments().values());
    return this.vRDSalesInv;
  }

  @Override
  public Serializable executeCache(Cache cache) throws TransactException {
    return this.vRDSalesInv;
  }

  public void setJsSession(Session jsSession) {
    this.jsSession = jsSession;
  }

  public void setVRDSalesInv(VRDSalesInv vRDSalesInv) {
    this.vRDSalesInv = vRDSalesInv;
  }

}
