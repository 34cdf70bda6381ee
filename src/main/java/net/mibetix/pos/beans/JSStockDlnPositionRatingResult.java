/*
 * A response bean for one rated stock position, holding the position next to the flags and the
 * item's stock figure.
 */
package net.mibetix.pos.beans;

/**
 * The rated stock position with the stock on hand of its item.
 */
public class JSStockDlnPositionRatingResult {

  private Integer level;
  private Boolean okayable;
  private Boolean stored;
  /**
   * JSStockNote sets 1 for heads built from a sales delivery note and 2 for heads built from a
   * purchase delivery note; draft heads copy their own value.
   */
  private Integer stockDlnType;
  /**
   * A Double, so fractional stock amounts fit; it is null when not set.
   */
  private Double currentStockAmount;
  private JSStockNotePosition stockNotePosition;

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

  public Integer getStockDlnType() {
    return this.stockDlnType;
  }

  public void setStockDlnType(Integer stockDlnType) {
    this.stockDlnType = stockDlnType;
  }

  public Double getCurrentStockAmount() {
    return this.currentStockAmount;
  }

  public void setCurrentStockAmount(Double currentStockAmount) {
    this.currentStockAmount = currentStockAmount;
  }

  public JSStockNotePosition getStockNotePosition() {
    return this.stockNotePosition;
  }

  public void setStockNotePosition(JSStockNotePosition stockNotePosition) {
    this.stockNotePosition = stockNotePosition;
  }

}
