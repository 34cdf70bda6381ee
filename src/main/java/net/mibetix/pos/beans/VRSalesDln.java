/*
 * Bundles a sales delivery note with its positions and their work records; both fields are final
 * and never replaced, so callers set the note and fill both collections through the getters.
 */
package net.mibetix.pos.beans;

import de.mibetix.pos.beans.SalesDln;
import de.mibetix.pos.beans.SalesDlnPosWorkRecord;
import de.mibetix.pos.beans.SalesDlnPosition;

import java.io.Serializable;
import java.util.Map;
import java.util.TreeMap;
import java.util.Vector;

/**
 * One sales delivery note read as a whole.
 */
public class VRSalesDln implements Serializable {

  private static final long serialVersionUID = 1L;

  private SalesDln salesDln;

  private final Map<Integer, SalesDlnPosition> salesDlnPositions = new TreeMap<Integer, SalesDlnPosition>();

  /**
   * A Vector rather than a map: records keep the order they were added in, duplicates stay, and
   * there is no key to look one up by.
   */
  private final Vector<SalesDlnPosWorkRecord> salesDlnPosWorkRecords = new Vector<SalesDlnPosWorkRecord>();

  public SalesDln getSalesDln() {
    return this.salesDln;
  }

  public void setSalesDln(SalesDln salesDln) {
    this.salesDln = salesDln;
  }

  /** the positions by position id */
  public Map<Integer, SalesDlnPosition> getSalesDlnPositions() {
    return this.salesDlnPositions;
  }

  /** the positions' work records */
  public Vector<SalesDlnPosWorkRecord> getSalesDlnPosWorkRecords() {
    return this.salesDlnPosWorkRecords;
  }

}
