/*
 * Plain answer holder with a getter and setter per field: the level answered, a boxed okayable
 * flag that reads null until set, and the rated invoice as a JSPurchaseNote.
 */
package net.mibetix.pos.beans;

/**
 * The rated draft purchase invoice and whether it may be stored.
 */
public class JSPurchaseInvRatingResult {

  private Integer level;
  private Boolean okayable;
  private JSPurchaseNote purchaseInv;

  public Integer getLevel() {
    return this.level;
  }

  public void setLevel(Integer level) {
    this.level = level;
  }

  public Boolean getOkayable() {
    return this.okayable;
  }

  public void setOkayable(Boolean okayable) {
    this.okayable = okayable;
  }

  public JSPurchaseNote getPurchaseInv() {
    return this.purchaseInv;
  }

  public void setPurchaseInv(JSPurchaseNote purchaseInv) {
    this.purchaseInv = purchaseInv;
  }

}
