package de.mibetix.pos.db.transactions;

import de.mibetix.pos.beans.DStockDlnPosition;

import java.io.Serializable;
import java.sql.Connection;

import net.mibetix.pos.beans.VRDStockDln;
import net.rl.obj.json.transaction.Session;
import net.taldatec.transaction.Cache;
import net.taldatec.transaction.TransactException;
import net.taldatec.transaction.Transaction;

/**
 * Writes the header of a draft stock delivery note; with a position, also stores that position (a new one gets
 * the highest position id of the draft plus one). The result is the VRDStockDln without a position, an
 * UpdateDStockNoteResult with one.
 */
public class TUpdateDStockNote extends Transaction {

  private static final long serialVersionUID = 1L;

  private Session jsSession;

  private VRDStockDln vr;

  private DStockDlnPosition position;

  private Serializable result;

  @Override
  public Serializable executeSQL(Connection connection, Cache cache) throws TransactException {
    Integer id = DraftNotes.update(connection, cache, this.jsSession, this.vr.getDStockDln(), this.position, "");
    this.result = this.vr;
    if (id != null) {
      this.vr.getDStockDlnPositions().put(id, this.position);
      this.result = new UpdateDStockNoteResult(this.vr, this.position);
    }
    return this.result;
  }

  @Override
  public Serializable executeCache(Cache cache) throws TransactException {
    return this.result;
  }

  public void setJsSession(Session jsSession) {
    this.jsSession = jsSession;
  }

  public void setVRDStockDln(VRDStockDln vr) {
    this.vr = vr;
  }

  public void setdStockDlnPosition(DStockDlnPosition position) {
    this.position = position;
  }

}
