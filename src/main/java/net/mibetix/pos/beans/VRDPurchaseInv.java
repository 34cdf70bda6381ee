package net.mibetix.pos.beans;

import de.mibetix.pos.beans.DPurchaseInv;
import de.mibetix.pos.beans.DPurchaseInvPosition;

import java.io.Serializable;
import java.util.Map;
import java.util.TreeMap;

import net.ixvavel.tools.DoubleUtils;

/**
 * One draft purchase invoice read as a whole: the draft and its positions by id.
 */
public class VRDPurchaseInv implements Serializable {

  private static final long serialVersionUID = 1L;

  private DPurchaseInv dPurchaseInv;

  private final Map<Integer, DPurchaseInvPosition> dPurchaseInvPositions = new TreeMap<Integer, DPurchaseInvPosition>();

  public DPurchaseInv getDPurchaseInv() {
    return this.dPurchaseInv;
  }

  public void setDPurchaseInv(DPurchaseInv dPurchaseInv) {
    this.dPurchaseInv = dPurchaseInv;
  }

  public Map<Integer, DPurchaseInvPosition> getDPurchaseInvPositions() {
    return this.dPurchaseInvPositions;
  }

  /** the position with the id, or null */
  public DPurchaseInvPosition getDPurchaseInvPosition(Integer purchaseInvPositionId) {
    return this.dPurchaseInvPositions.get(purchaseInvPositionId);
  }

  public JSPurchaseNote getJSPurchaseNote() {
    JSPurchaseNote js = JSPurchaseNote.dPurchaseInvToJSPurchaseNote(this.dPurchaseInv);
    for (DPurchaseInvPosition p : this.dPurchaseInvPositions.values()) {
      js.getPositions().add(JSPurchaseNotePosition.purchaseInvPositionToJSPurchaseNotePosition(p));
    }
    return js;
  }

  /**
   * Fills the price of a position from the other: with grossPrice the net price is the gross price
   * divided by 1 + tax rate, otherwise the gross price is the net price times 1 + tax rate, both
   * rounded to cents. A missing tax rate counts as 0, a missing given price as none.
   */
  public static void calculate(DPurchaseInvPosition p, boolean grossPrice) {
    double factor = 1. + (p.getTaxRatePercent() == null ? 0. : p.getTaxRatePercent()) / 100.;
    if (grossPrice) {
      p.setPositionNetPrice(p.getPositionGrossPrice() == null ? null : DoubleUtils.divide(p.getPositionGrossPrice(), factor, 100));
    }
    else {
      p.setPositionGrossPrice(p.getPositionNetPrice() == null ? null : DoubleUtils.multiply(p.getPositionNetPrice(), factor, 100));
    }
  }

}
