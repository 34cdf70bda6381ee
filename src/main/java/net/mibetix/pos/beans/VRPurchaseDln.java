package net.mibetix.pos.beans;

import de.mibetix.pos.beans.PurchaseDln;

import java.io.Serializable;

/**
 * One purchase delivery note read as a whole.
 */
public class VRPurchaseDln implements Serializable {

  private static final long serialVersionUID = 1L;

  private PurchaseDln purchaseDln;

  public PurchaseDln getPurchaseDln() {
    return this.purchaseDln;
  }

  public void setPurchaseDln(PurchaseDln purchaseDln) {
    this.purchaseDln = purchaseDln;
  }

}
