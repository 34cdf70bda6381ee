/*
 * Plain request holder with a getter and setter for each of its ten fields and no logic; every
 * field is boxed or a reference and null until set, so whatever reads it must treat null as not
 * sent.
 */
package net.mibetix.pos.beans;

/**
 * Asks to rate one position of a draft purchase invoice (levels as for sales positions); a simple account takes a gross price, a tax code a net price.
 */
public class JSPurchaseInvPositionRatingRequest {

  /**
   * No range is checked when it is set; its meaning is left to the code that reads the request.
   */
  private Integer level;
  private Integer purchaseInvId;
  /**
   * Names a position inside the draft named by purchaseInvId; nothing here checks that the two
   * belong together.
   */
  private Integer purchaseInvPositionId;
  private String itemCd;
  private Double amount;
  /**
   * grossPrice and netPrice are both kept, and nothing here stops a request from sending both or
   * neither.
   */
  private Double grossPrice;
  private Double netPrice;
  /**
   * simpleAcctCd and taxCd may both be set at once; this holder does not choose between them.
   */
  private String simpleAcctCd;
  private String taxCd;
  private String remarks;

  public Integer getLevel() {
    return this.level;
  }

  public void setLevel(Integer level) {
    this.level = level;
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

  public String getItemCd() {
    return this.itemCd;
  }

  public void setItemCd(String itemCd) {
    this.itemCd = itemCd;
  }

  public Double getAmount() {
    return this.amount;
  }

  public void setAmount(Double amount) {
    this.amount = amount;
  }

  public Double getGrossPrice() {
    return this.grossPrice;
  }

  public void setGrossPrice(Double grossPrice) {
    this.grossPrice = grossPrice;
  }

  public Double getNetPrice() {
    return this.netPrice;
  }

  public void setNetPrice(Double netPrice) {
    this.netPrice = netPrice;
  }

  public String getSimpleAcctCd() {
    return this.simpleAcctCd;
  }

  public void setSimpleAcctCd(String simpleAcctCd) {
    this.simpleAcctCd = simpleAcctCd;
  }

  public String getTaxCd() {
    return this.taxCd;
  }

  public void setTaxCd(String taxCd) {
    this.taxCd = taxCd;
  }

  public String getRemarks() {
    return this.remarks;
  }

  public void setRemarks(String remarks) {
    this.remarks = remarks;
  }

}
