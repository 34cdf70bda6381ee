package net.mibetix.pos.beans;

/**
 * The rated draft stock delivery note and whether it may be stored.
 */
public class JSStockDlnRatingResult {

  private Integer level;
  private Boolean okayable;
  private JSStockNote stockDln;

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

  public JSStockNote getStockDln() {
    return this.stockDln;
  }

  public void setStockDln(JSStockNote stockDln) {
    this.stockDln = stockDln;
  }

}
