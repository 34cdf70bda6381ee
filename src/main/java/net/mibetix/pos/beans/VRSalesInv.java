package net.mibetix.pos.beans;

import de.mibetix.pos.beans.PosPayment;
import de.mibetix.pos.beans.SalesDln;
import de.mibetix.pos.beans.SalesDlnPosition;
import de.mibetix.pos.beans.SalesInv;
import de.mibetix.pos.beans.SalesInvPayment;
import de.mibetix.pos.beans.SalesInvPosition;

import java.io.Serializable;
import java.util.Map;
import java.util.TreeMap;

import net.ixvavel.tools.DoubleUtils;

/**
 * One sales invoice read as a whole: the invoice with its positions and payments by id, its delivery
 * note with the positions by id, and its pos payments by "drawerNo;posSessionId;posPaymentId".
 */
public class VRSalesInv implements Serializable {

  private static final long serialVersionUID = 1L;

  private SalesInv salesInv;

  private SalesDln salesDln;

  private final Map<Integer, SalesDlnPosition> salesDlnPositions = new TreeMap<Integer, SalesDlnPosition>();

  private final Map<String, PosPayment> posPayments = new TreeMap<String, PosPayment>();

  private final Map<Integer, SalesInvPosition> salesInvPositions = new TreeMap<Integer, SalesInvPosition>();

  private final Map<Integer, SalesInvPayment> salesInvPayments = new TreeMap<Integer, SalesInvPayment>();

  public VRSalesInv() {
  }

  public VRSalesInv(SalesInv salesInv) {
    this.salesInv = salesInv;
  }

  public void setSalesInv(SalesInv salesInv) {
    this.salesInv = salesInv;
  }

  public SalesDln getSalesDln() {
    return this.salesDln;
  }

  public void setSalesDln(SalesDln salesDln) {
    this.salesDln = salesDln;
  }

  public Map<Integer, SalesDlnPosition> getSalesDlnPositions() {
    return this.salesDlnPositions;
  }

  public Map<String, PosPayment> getPosPayments() {
    return this.posPayments;
  }

  /** the invoice's positions by id, with their gross prices */
  public Map<Integer, SalesInvPosition> getSalesInvPositions() {
    return this.salesInvPositions;
  }

  /** the payments booked on the invoice outside the drawers, by id */
  public Map<Integer, SalesInvPayment> getSalesInvPayments() {
    return this.salesInvPayments;
  }

  public SalesInv getSalesInv() {
    return this.salesInv;
  }

  /** the invoice's head with the total of its positions' gross prices */
  public JSNote getJSNote() {
    JSNote note = JSNote.salesInvToJSNote(this.salesInv);
    Double total = null;
    for (SalesInvPosition p : this.salesInvPositions.values()) {
      total = DoubleUtils.add(total, p.getPositionGrossPrice(), 100);
    }
    note.setTotalGrossPrice(total);
    return note;
  }

}
