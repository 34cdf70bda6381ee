package de.mibetix.pos.db.transactions;

import de.mibetix.pos.beans.DStockDln;
import de.mibetix.pos.beans.DStockDlnPosition;

import java.io.Serializable;
import java.sql.Connection;

import net.mibetix.pos.beans.VRDStockDln;
import net.mibetix.tools.AuditLog;
import net.rl.obj.json.transaction.Session;
import net.taldatec.transaction.Cache;
import net.taldatec.transaction.CacheTable;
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
    DStockDln d = this.vr.getDStockDln();
    CacheTable ct = cache.getCacheTable(DStockDln.class.getName());
    ct.update(connection, d, d);
    this.result = this.vr;
    if (this.position != null) {
      DStockDlnPosition p = this.position;
      p.setTenantNo(d.getTenantNo());
      p.setPosCd(d.getPosCd());
      p.setStockDlnId(d.getStockDlnId());
      CacheTable pt = cache.getCacheTable(DStockDlnPosition.class.getName());
      String action = "update";
      if (p.getStockDlnPositionId() == null) {
        p.setStockDlnPositionId(DraftNotes.nextId(connection, pt.getTableName(), "stock_dln_position_id",
            "tenant_no = ? AND pos_cd = ? AND stock_dln_id = ?", d.getTenantNo(), d.getPosCd(), d.getStockDlnId()));
        pt.insert(connection, p, false);
        action = "add";
      }
      else {
        pt.update(connection, p, p);
      }
      this.vr.getDStockDlnPositions().put(p.getStockDlnPositionId(), p);
      AuditLog.writeAuditLog(this.jsSession, cache, connection, d.getTenantNo(), d.getPosCd(), 0, 0, pt.getTableName(),
          d.getStockDlnId() + "." + p.getStockDlnPositionId(), action, "");
      this.result = new UpdateDStockNoteResult(this.vr, p);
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
