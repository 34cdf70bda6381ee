package net.mibetix.pos.beans;

import de.mibetix.pos.beans.DSalesInv;
import de.mibetix.pos.beans.DSalesInvPayment;
import de.mibetix.pos.beans.DSalesInvPosition;
import de.mibetix.pos.beans.Tax;

import java.io.Serializable;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;
import java.util.TreeMap;
import java.util.Vector;

import net.ixvavel.tools.DoubleUtils;

/**
 * One draft sales invoice read as a whole: the draft, its positions by id and its payments by id.
 */
public class VRDSalesInv implements Serializable {

  private static final long serialVersionUID = 1L;

  private DSalesInv dSalesInv;

  private final Map<Integer, DSalesInvPosition> dSalesInvPositions = new TreeMap<Integer, DSalesInvPosition>();

  private final Map<Integer, DSalesInvPayment> dSalesInvPayments = new TreeMap<Integer, DSalesInvPayment>();

  /** the operating employees of the positions by position id */
  private final Map<Integer, Vector<Integer>> operatingEmployees = new TreeMap<Integer, Vector<Integer>>();

  /** the versions of each tax code by valid-from date */
  private final Map<String, TreeMap<Date, Tax>> taxes = new HashMap<String, TreeMap<Date, Tax>>();

  public DSalesInv getDSalesInv() {
    return this.dSalesInv;
  }

  public void setDSalesInv(DSalesInv dSalesInv) {
    this.dSalesInv = dSalesInv;
  }

  public Map<Integer, DSalesInvPosition> getDSalesInvPositions() {
    return this.dSalesInvPositions;
  }

  /** the position with this id, or null */
  public DSalesInvPosition getDSalesInvPosition(Integer salesInvPositionId) {
    return this.dSalesInvPositions.get(salesInvPositionId);
  }

  public Map<Integer, DSalesInvPayment> getDSalesInvPayments() {
    return this.dSalesInvPayments;
  }

  /** the draft as its screen shows it: head, positions and their total */
  public JSNote getJSNote() {
    JSNote js = JSNote.dSalesInvToJSNote(this.dSalesInv);
    for (DSalesInvPosition p : this.dSalesInvPositions.values()) {
      js.addPosition(JSNotePosition.salesInvPositionToJSNotePosition(p), p.getPositionGrossPrice());
    }
    return js;
  }

  public Map<Integer, Vector<Integer>> getOperatingEmployees() {
    return this.operatingEmployees;
  }

  /** the operating employees of the position, in the order chosen (empty for none) */
  public Vector<Integer> getOperatingEmployeeNos(Integer salesInvPositionId) {
    Vector<Integer> v = this.operatingEmployees.get(salesInvPositionId);
    return v == null ? new Vector<Integer>() : new Vector<Integer>(v);
  }

  /** the employee of the last position that has one, or null */
  public Integer getLastEmployee() {
    Integer last = null;
    for (DSalesInvPosition p : this.dSalesInvPositions.values()) {
      if (p.getEmployeeNo() != null) {
        last = p.getEmployeeNo();
      }
    }
    return last;
  }

  /** the operating employees of the last position that has any, or null */
  public Vector<Integer> getLastOperationEmployees() {
    Vector<Integer> last = null;
    for (Integer id : this.dSalesInvPositions.keySet()) {
      Vector<Integer> v = this.operatingEmployees.get(id);
      if (v != null && !v.isEmpty()) {
        last = new Vector<Integer>(v);
      }
    }
    return last;
  }

  public Map<String, TreeMap<Date, Tax>> getTaxes() {
    return this.taxes;
  }

  /**
   * @return the version of the tax code with the latest start on or before date that has not
   *         ended before it, or null
   */
  public Tax getTax(String taxCd, Date date) {
    TreeMap<Date, Tax> versions = this.taxes.get(taxCd);
    if (versions == null) {
      return null;
    }
    for (Tax tax : versions.headMap(date, true).descendingMap().values()) {
      if (tax.getValidTo() == null || !tax.getValidTo().before(date)) {
        return tax;
      }
    }
    return null;
  }

  /**
   * Totals one position: amount times item price, less the position rebate (percent of that, then
   * the rebate price), less the invoice rebate percent of the rest, as positionGrossPrice rounded
   * to cents.
   */
  public static void calculate(DSalesInvPosition p) {
    Double gross = DoubleUtils.multiply(p.getAmount(), p.getItemPrice(), 100);
    if (p.getPosRebateRatePercent() != null) {
      gross = DoubleUtils.substract(gross, DoubleUtils.divide(gross * p.getPosRebateRatePercent(), 100., 100), 100);
    }
    gross = DoubleUtils.substract(gross, p.getPosRebatePrice(), 100);
    if (p.getInvRebateRatePercent() != null) {
      gross = DoubleUtils.substract(gross, DoubleUtils.divide(gross * p.getInvRebateRatePercent(), 100., 100), 100);
    }
    p.setPositionGrossPrice(gross);
  }

}
