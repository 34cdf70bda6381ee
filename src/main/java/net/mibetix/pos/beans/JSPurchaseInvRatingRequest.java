/*
 * Plain holder for the header of a draft purchase invoice that a rating request carries: nine
 * fields, each with a getter and setter and no logic, and unset fields stay null.
 */
package net.mibetix.pos.beans;

import java.util.Date;

/**
 * Asks to rate a draft purchase invoice: level 0 reads, above 0 takes the header from the request, 2 stores when okayable, 3 creates a new one.
 */
public class JSPurchaseInvRatingRequest {

  private Integer level;
  /**
   * Names the draft to rate; this class does not check that it exists or that it fits the level.
   */
  private Integer purchaseInvId;
  private Integer supplierNo;
  private String purchaseInvCd;
  /**
   * The three Date fields go in and out by reference, so a caller that changes a Date after
   * setting it changes the request too.
   */
  private Date invTs;
  private Date purchaseBookingTs;
  private Date stockDlnTs;
  private Integer purchaseStockLocationNo;
  /**
   * A boxed Boolean next to supplierNo; nothing here keeps the two consistent, and unboxing a null
   * throws NullPointerException.
   */
  private Boolean noSupplier;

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

  public Integer getSupplierNo() {
    return this.supplierNo;
  }

  public void setSupplierNo(Integer supplierNo) {
    this.supplierNo = supplierNo;
  }

  public String getPurchaseInvCd() {
    return this.purchaseInvCd;
  }

  public void setPurchaseInvCd(String purchaseInvCd) {
    this.purchaseInvCd = purchaseInvCd;
  }

  public Date getInvTs() {
    return this.invTs;
  }

  public void setInvTs(Date invTs) {
    this.invTs = invTs;
  }

  public Date getPurchaseBookingTs() {
    return this.purchaseBookingTs;
  }

  public void setPurchaseBookingTs(Date purchaseBookingTs) {
    this.purchaseBookingTs = purchaseBookingTs;
  }

  public Date getStockDlnTs() {
    return this.stockDlnTs;
  }

  public void setStockDlnTs(Date stockDlnTs) {
    this.stockDlnTs = stockDlnTs;
  }

  public Integer getPurchaseStockLocationNo() {
    return this.purchaseStockLocationNo;
  }

  public void setPurchaseStockLocationNo(Integer purchaseStockLocationNo) {
    this.purchaseStockLocationNo = purchaseStockLocationNo;
  }

  public Boolean getNoSupplier() {
    return this.noSupplier;
  }

  public void setNoSupplier(Boolean noSupplier) {
    this.noSupplier = noSupplier;
  }

}
