package net.mibetix.pos.beans;

import de.mibetix.pos.beans.SalesDln;

import java.io.Serializable;

/**
 * One sales delivery note read as a whole.
 */
public class VRSalesDln implements Serializable {

  private static final long serialVersionUID = 1L;

  private SalesDln salesDln;

  public SalesDln getSalesDln() {
    return this.salesDln;
  }

  public void setSalesDln(SalesDln salesDln) {
    this.salesDln = salesDln;
  }

}
