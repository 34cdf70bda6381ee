/*
 * Saves one position of a draft sales invoice with its operating employees and keeps the
 * VRDSalesInv held in memory in step. DraftNotes.update is given the draft header, the position
 * and a stock text. The position's work records are then deleted, and one record is inserted for
 * each employee, with record ids counting up from 1. Finally the draft's position and employee
 * maps are updated under the position id. The result is built in executeSQL and returned again by
 * executeCache.
 */
package de.mibetix.pos.db.transactions;

import de.mibetix.pos.beans.DSalesInv;
import de.mibetix.pos.beans.DSalesInvPosWorkRecord;
import de.mibetix.pos.beans.DSalesInvPosition;

import java.io.Serializable;
import java.sql.Connection;
import java.util.LinkedHashMap;
import java.util.Vector;

import net.mibetix.pos.beans.VRDSalesInv;
import net.rl.obj.json.transaction.Session;
import net.taldatec.transaction.Cache;
import net.taldatec.transaction.CacheTable;
import net.taldatec.transaction.TransactException;
import net.taldatec.transaction.Transaction;

/**
 * Writes the header of a draft sales invoice and stores one rated position (a new one gets the
 * highest position id of the draft plus one) with its operating employees. The result is an
 * UpdateDNoteResult.
 */
public class TUpdateDNote extends Transaction {

  private static final long serialVersionUID = 1L;

  private Session jsSession;

  private VRDSalesInv vr;

  private DSalesInvPosition position;

  /** the operating employees of the position by number, in the order chosen, with their names */
  private LinkedHashMap<Integer, String> operatingEmployees = new LinkedHashMap<Integer, String>();

  /** the stock the business unit delivers from */
  private Integer stockNo;

  private String stockNm;

  private UpdateDNoteResult result;

  @Override
  public Serializable executeSQL(Connection connection, Cache cache) throws TransactException {
    DSalesInv d = this.vr.getDSalesInv();
    DSalesInvPosition p = this.position;
    // The text reads, for example, "stock 3 Main" for stock 3 named Main, and a null number or
    // name prints as "null".
    DraftNotes.update(connection, cache, this.jsSession, d, p, "stock " + this.stockNo + " " + this.stockNm);
    // This runs after DraftNotes.update, so the id read here is the one the position holds after
    // the update.
    this.vr.getDSalesInvPositions().put(p.getSalesInvPositionId(), p);
    // The position's old work records are removed first, so the inserts below replace them instead
    // of adding to them.
    DraftNotes.deleteWorkRecords(connection, cache, d.getTenantNo(), d.getPosCd(), d.getSalesInvId(), p.getSalesInvPositionId());
    CacheTable wt = cache.getCacheTable(DSalesInvPosWorkRecord.class.getName());
    // Record ids restart at 1 on every save. With employees 12 and 7 chosen in that order, 12 gets
    // record 1 and 7 gets record 2, because the LinkedHashMap keeps insertion order.
    int recId = 1;
    for (Integer employeeNo : this.operatingEmployees.keySet()) {
      DSalesInvPosWorkRecord w = new DSalesInvPosWorkRecord();
      w.setTenantNo(d.getTenantNo());
      w.setPosCd(d.getPosCd());
      w.setSalesInvId(d.getSalesInvId());
      w.setSalesInvPositionId(p.getSalesInvPositionId());
      w.setSalesInvPosRecId(recId++);
      w.setOperatingEmployeeNo(employeeNo);
      wt.insert(connection, w, false);
    }
    // The draft's map keeps only the employee numbers, in the chosen order. An empty map stores an
    // empty vector and inserts no records.
    this.vr.getOperatingEmployees().put(p.getSalesInvPositionId(), new Vector<Integer>(this.operatingEmployees.keySet()));
    this.result = new UpdateDNoteResult(this.vr, p);
    return this.result;
  }

  @Override
  public Serializable executeCache(Cache cache) throws TransactException {
    return this.result;
  }

  public void setJsSession(Session jsSession) {
    this.jsSession = jsSession;
  }

  public void setVRDSalesInv(VRDSalesInv vr) {
    this.vr = vr;
  }

  public void setdSalesInvPosition(DSalesInvPosition position) {
    this.position = position;
  }

  public void setOperatingEmployees(LinkedHashMap<Integer, String> operatingEmployees) {
    this.operatingEmployees = operatingEmployees;
  }

  public void setStockNo(Integer stockNo) {
    this.stockNo = stockNo;
  }

  public void setStockNm(String stockNm) {
    this.stockNm = stockNm;
  }

}
