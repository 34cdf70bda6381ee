package de.mibetix.pos.db.transactions;

import java.io.Serializable;
import java.sql.Connection;

import net.mibetix.pos.beans.VRDStockDln;
import net.rl.obj.json.transaction.Session;
import net.taldatec.transaction.Cache;
import net.taldatec.transaction.TransactException;
import net.taldatec.transaction.Transaction;

/**
 * Stores the draft stock delivery note of the VRDStockDln (its tenant and pos code) as a new draft with the highest id
 * plus one, with its positions, and answers the VRDStockDln with that id.
 */
public class TCreateDStockNote extends Transaction {

  private static final long serialVersionUID = 1L;

  private Session jsSession;

  private VRDStockDln vr;

  @Override
  public Serializable executeSQL(Connection connection, Cache cache) throws TransactException {
    DraftNotes.create(connection, cache, this.jsSession, this.vr.getDStockDln(), this.vr.getDStockDlnPositions().values());
    return this.vr;
  }

  @Override
  public Serializable executeCache(Cache cache) throws TransactException {
    return this.vr;
  }

  public void setJsSession(Session jsSession) {
    this.jsSession = jsSession;
  }

  public void setVRDStockDln(VRDStockDln vr) {
    this.vr = vr;
  }

}
