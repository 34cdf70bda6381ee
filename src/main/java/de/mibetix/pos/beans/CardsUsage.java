/*
 * Holds one card usage: the card's UID and state, its point of sale and customer number, and an
 * owner master code. MigrationOhneCrsChainStore fills an empty owner code when the point of sale
 * matches and the customer number equals a contact master's contact number. It sends a clone as
 * TUpdate together with the old row.
 */
package de.mibetix.pos.beans;

import net.taldatec.transaction.TRow;

/** Row bean of the table cards_usages. */
public class CardsUsage extends TRow {

  private static final long serialVersionUID = 1L;

  private Integer tenantNo;
  private Integer cardUsageId;
  private Integer customerNo;
  private String ownerMasterCd;
  private String posCd;
  private String cardUid;
  private Integer cardState;
  private Long updateCnt;

  public Integer getTenantNo() {
    return this.tenantNo;
  }

  public void setTenantNo(Integer tenantNo) {
    this.tenantNo = tenantNo;
  }

  public Integer getCardUsageId() {
    return this.cardUsageId;
  }

  public void setCardUsageId(Integer cardUsageId) {
    this.cardUsageId = cardUsageId;
  }

  public Integer getCustomerNo() {
    return this.customerNo;
  }

  public String getOwnerMasterCd() {
    return this.ownerMasterCd;
  }

  public void setOwnerMasterCd(String ownerMasterCd) {
    this.ownerMasterCd = ownerMasterCd;
  }

  public String getPosCd() {
    return this.posCd;
  }

  public String getCardUid() {
    return this.cardUid;
  }

  public void setCardUid(String cardUid) {
    this.cardUid = cardUid;
  }

}
