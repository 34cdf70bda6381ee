/*
 * Holds one cards queue entry: tenant, queue id and a processed flag that can be set but has no
 * getter here.
 */
package de.mibetix.pos.beans;

import net.taldatec.transaction.TRow;

/** Row bean of the table cards_queue. */
public class CardsQueue extends TRow {

  private static final long serialVersionUID = 1L;

  private Integer tenantNo;
  private Integer cardsQueueId;
  /**
   * Boxed, so a row may also hold null here.
   */
  private Boolean processed;

  public Integer getTenantNo() {
    return this.tenantNo;
  }

  public void setTenantNo(Integer tenantNo) {
    this.tenantNo = tenantNo;
  }

  public Integer getCardsQueueId() {
    return this.cardsQueueId;
  }

  public void setCardsQueueId(Integer cardsQueueId) {
    this.cardsQueueId = cardsQueueId;
  }

  public void setProcessed(Boolean processed) {
    this.processed = processed;
  }

}
