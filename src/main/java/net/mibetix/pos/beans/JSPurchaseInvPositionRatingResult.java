/*
 * Holds the answer for one rated purchase position: the level answered, three flags, the tax
 * lookup list and the rated position, each with a getter and setter and null until set.
 */
package net.mibetix.pos.beans;

import java.util.Vector;

import net.ixvavel.common.beans.LookupData;

/**
 * The rated purchase position with the taxes to choose from.
 */
public class JSPurchaseInvPositionRatingResult {

  private Integer level;
  /**
   * Boxed flags: a null one throws NullPointerException when unboxed into a boolean.
   */
  private Boolean okayable;
  private Boolean stored;
  private Boolean hasItem;
  /**
   * Starts null, not as an empty list, so readers must check it before iterating.
   */
  private Vector<LookupData> taxes;
  private JSPurchaseNotePosition purchaseNotePosition;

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

  public Boolean getStored() {
    return this.stored;
  }

  public void setStored(Boolean stored) {
    this.stored = stored;
  }

  public Boolean getHasItem() {
    return this.hasItem;
  }

  public void setHasItem(Boolean hasItem) {
    this.hasItem = hasItem;
  }

  public Vector<LookupData> getTaxes() {
    return this.taxes;
  }

  public void setTaxes(Vector<LookupData> taxes) {
    this.taxes = taxes;
  }

  public JSPurchaseNotePosition getPurchaseNotePosition() {
    return this.purchaseNotePosition;
  }

  public void setPurchaseNotePosition(JSPurchaseNotePosition purchaseNotePosition) {
    this.purchaseNotePosition = purchaseNotePosition;
  }

}
