/*
 * Deletes one position of a draft stock delivery note by handing a fresh DStockDlnPosition row and
 * both ids to the inherited delete, which checks the key, deletes the row and writes the audit log
 * entry.
 */
package de.mibetix.pos.db.transactions;

import de.mibetix.pos.beans.DStockDlnPosition;

import java.io.Serializable;
import java.sql.Connection;

import net.taldatec.transaction.Cache;
import net.taldatec.transaction.TransactException;

/**
 * Deletes one position of a draft stock delivery note. The result is null.
 */
public class TDeleteDStockNotePosition extends TDeleteDraftPosition {

  private static final long serialVersionUID = 1L;

  private Integer stockDlnId;

  private Integer stockDlnPositionId;

  @Override
  public Serializable executeSQL(Connection connection, Cache cache) throws TransactException {
    // A missing id ends in the exception "no stock delivery note position given".
    delete(connection, cache, new DStockDlnPosition(), "stock delivery note", this.stockDlnId, this.stockDlnPositionId);
    return null;
  }

  public Integer getStockDlnId() {
    return this.stockDlnId;
  }

  public void setStockDlnId(Integer stockDlnId) {
    this.stockDlnId = stockDlnId;
  }

  public Integer getStockDlnPositionId() {
    return this.stockDlnPositionId;
  }

  public void setStockDlnPositionId(Integer stockDlnPositionId) {
    this.stockDlnPositionId = stockDlnPositionId;
  }

}
