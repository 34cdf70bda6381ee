/*
 * Bundles a purchase delivery note with its positions: callers set the note and fill the positions
 * through the map the getter returns.
 */
package net.mibetix.pos.beans;

import de.mibetix.pos.beans.PurchaseDln;
import de.mibetix.pos.beans.PurchaseDlnPosition;

import java.io.Serializable;
import java.util.Map;
import java.util.TreeMap;

/**
 * One purchase delivery note read as a whole.
 */
public class VRPurchaseDln implements Serializable {

  private static final long serialVersionUID = 1L;

  private PurchaseDln purchaseDln;

  /**
   * A TreeMap, so the positions come out in ascending id order when iterated.
   */
  private final Map<Integer, PurchaseDlnPosition> purchaseDlnPositions = new TreeMap<Integer, PurchaseDlnPosition>();

  public PurchaseDln getPurchaseDln() {
    return this.purchaseDln;
  }

  public void setPurchaseDln(PurchaseDln purchaseDln) {
    this.purchaseDln = purchaseDln;
  }

  /** the positions by position id */
  public Map<Integer, PurchaseDlnPosition> getPurchaseDlnPositions() {
    return this.purchaseDlnPositions;
  }

}
