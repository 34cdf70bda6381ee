/*
 * Deletes one position of a draft sales invoice through the inherited delete, which checks the
 * key, removes the row and writes the audit log, and then removes that position's work records
 * through DraftNotes. Tenant and pos code come from the base class, so they must be set there
 * before executeSQL runs.
 */
package de.mibetix.pos.db.transactions;

import de.mibetix.pos.beans.DSalesInvPosition;

import java.io.Serializable;
import java.sql.Connection;

import net.taldatec.transaction.Cache;
import net.taldatec.transaction.TransactException;

/**
 * Deletes one position of a draft sales invoice with its operating employees. The result is null.
 */
public class TDeleteDNotePosition extends TDeleteDraftPosition {

  private static final long serialVersionUID = 1L;

  private Integer salesInvId;

  private Integer salesInvPositionId;

  @Override
  public Serializable executeSQL(Connection connection, Cache cache) throws TransactException {
    delete(connection, cache, new DSalesInvPosition(), "sales invoice", this.salesInvId, this.salesInvPositionId);
    // Runs only after the position row is gone; a missing key value makes delete throw first, so
    // no work records are touched then.
    DraftNotes.deleteWorkRecords(connection, cache, getTenantNo(), getPosCd(), this.salesInvId, this.salesInvPositionId);
    return null;
  }

  public Integer getSalesInvId() {
    return this.salesInvId;
  }

  public void setSalesInvId(Integer salesInvId) {
    this.salesInvId = salesInvId;
  }

  public Integer getSalesInvPositionId() {
    return this.salesInvPositionId;
  }

  public void setSalesInvPositionId(Integer salesInvPositionId) {
    this.salesInvPositionId = salesInvPositionId;
  }

}
