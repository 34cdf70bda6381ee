/*
 * Deletes one position of a draft purchase invoice by handing a fresh DPurchaseInvPosition row and
 * both ids to the inherited delete, which throws when tenant, pos code or an id is missing, then
 * deletes the row and writes an audit log entry.
 */
package de.mibetix.pos.db.transactions;

import de.mibetix.pos.beans.DPurchaseInvPosition;

import java.io.Serializable;
import java.sql.Connection;

import net.taldatec.transaction.Cache;
import net.taldatec.transaction.TransactException;

/**
 * Deletes one position of a draft purchase invoice. The result is null.
 */
public class TDeleteDPurchaseNotePosition extends TDeleteDraftPosition {

  private static final long serialVersionUID = 1L;

  private Integer purchaseInvId;

  private Integer purchaseInvPositionId;

  @Override
  public Serializable executeSQL(Connection connection, Cache cache) throws TransactException {
    // The label only shapes the exception text, here "no purchase invoice position given".
    delete(connection, cache, new DPurchaseInvPosition(), "purchase invoice", this.purchaseInvId, this.purchaseInvPositionId);
    return null;
  }

  public Integer getPurchaseInvId() {
    return this.purchaseInvId;
  }

  public void setPurchaseInvId(Integer purchaseInvId) {
    this.purchaseInvId = purchaseInvId;
  }

  public Integer getPurchaseInvPositionId() {
    return this.purchaseInvPositionId;
  }

  public void setPurchaseInvPositionId(Integer purchaseInvPositionId) {
    this.purchaseInvPositionId = purchaseInvPositionId;
  }

}
