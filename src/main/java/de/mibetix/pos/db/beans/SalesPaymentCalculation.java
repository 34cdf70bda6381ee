package de.mibetix.pos.db.beans;

import de.mibetix.pos.beans.DSalesInvPayment;
import de.mibetix.pos.beans.DSalesInvPosition;
import de.mibetix.pos.beans.PosPayment;
import de.mibetix.pos.beans.SalesInvPayment;
import de.mibetix.pos.beans.SalesInvPosition;

import java.io.Serializable;

import net.ixvavel.tools.DoubleUtils;
import net.mibetix.pos.beans.VRDSalesInv;
import net.mibetix.pos.beans.VRSalesInv;

/**
 * The payment sums of a sales note (draft or posted). The total to pay is the positions' gross
 * prices plus the vouchers sold on the note (direction 2, type 2); every other payment takes its
 * amount less the change off the open value when it comes in (direction 1) and puts it back when
 * it goes out (direction 2), so a cancelled payment and its counter-booking leave nothing.
 */
public class SalesPaymentCalculation implements Serializable {

  private static final long serialVersionUID = 1L;

  private static final long CENTS = 100L;

  public Double totalToPayWithVoucherOut(VRDSalesInv vr) {
    Double total = 0.0;
    for (DSalesInvPosition p : vr.getDSalesInvPositions().values()) {
      total = DoubleUtils.add(total, p.getPositionGrossPrice(), CENTS);
    }
    for (DSalesInvPayment p : vr.getDSalesInvPayments().values()) {
      if (isVoucherOut(p.getPaymentDirection(), p.getPaymentType(), null)) {
        total = DoubleUtils.add(total, p.getPayment(), CENTS);
      }
    }
    return total;
  }

  public Double totalToPayWithVoucherOut(VRSalesInv vr) {
    Double total = 0.0;
    for (SalesInvPosition p : vr.getSalesInvPositions().values()) {
      total = DoubleUtils.add(total, p.getPositionGrossPrice(), CENTS);
    }
    for (PosPayment p : vr.getPosPayments().values()) {
      if (isVoucherOut(p.getPaymentDirection(), p.getPaymentType(), p.getCancelForPosPaymentId())) {
        total = DoubleUtils.add(total, p.getPayment(), CENTS);
      }
    }
    for (SalesInvPayment p : vr.getSalesInvPayments().values()) {
      if (isVoucherOut(p.getPaymentDirection(), p.getPaymentType(), null)) {
        total = DoubleUtils.add(total, p.getPayment(), CENTS);
      }
    }
    return total;
  }

  /**
   * @return the open value after a payment of direction and type, when totalToPay was open before
   */
  public Double getNextTotalPayment(Double totalToPay, Integer direction, Integer type, Double payment,
      Double change) {
    Double net = DoubleUtils.substract(payment, change, CENTS);
    if (direction != null && direction.intValue() == 1) {
      return DoubleUtils.substract(totalToPay, net, CENTS);
    }
    if (direction != null && direction.intValue() == 2) {
      return DoubleUtils.add(totalToPay, net, CENTS);
    }
    return totalToPay;
  }

  public SalesPaymentCalculationResult calculateDSalesInvPayments(VRDSalesInv vr) {
    Double open = totalToPayWithVoucherOut(vr);
    for (DSalesInvPayment p : vr.getDSalesInvPayments().values()) {
      if (!isVoucherOut(p.getPaymentDirection(), p.getPaymentType(), null)) {
        open = getNextTotalPayment(open, p.getPaymentDirection(), p.getPaymentType(), p.getPayment(),
            p.getPaymentChange());
      }
    }
    return new SalesPaymentCalculationResult(open);
  }

  public SalesPaymentCalculationResult calculateSalesInvPayments(VRSalesInv vr) {
    Double open = totalToPayWithVoucherOut(vr);
    for (PosPayment p : vr.getPosPayments().values()) {
      if (!isVoucherOut(p.getPaymentDirection(), p.getPaymentType(), p.getCancelForPosPaymentId())) {
        open = getNextTotalPayment(open, p.getPaymentDirection(), p.getPaymentType(), p.getPayment(),
            p.getPaymentChange());
      }
    }
    for (SalesInvPayment p : vr.getSalesInvPayments().values()) {
      if (!isVoucherOut(p.getPaymentDirection(), p.getPaymentType(), null)) {
        open = getNextTotalPayment(open, p.getPaymentDirection(), p.getPaymentType(), p.getPayment(),
            p.getPaymentChange());
      }
    }
    return new SalesPaymentCalculationResult(open);
  }

  /** the change handed back on the draft's payments */
  public Double getPaymentChange(VRDSalesInv vr) {
    Double change = 0.0;
    for (DSalesInvPayment p : vr.getDSalesInvPayments().values()) {
      change = addChange(change, p.getPaymentDirection(), p.getPaymentChange());
    }
    return change;
  }

  /** the change handed back on the invoice's payments, less the change of cancelled ones */
  public Double getPaymentChange(VRSalesInv vr) {
    Double change = 0.0;
    for (PosPayment p : vr.getPosPayments().values()) {
      change = addChange(change, p.getPaymentDirection(), p.getPaymentChange());
    }
    for (SalesInvPayment p : vr.getSalesInvPayments().values()) {
      change = addChange(change, p.getPaymentDirection(), p.getPaymentChange());
    }
    return change;
  }

  private static Double addChange(Double sum, Integer direction, Double change) {
    if (direction != null && direction.intValue() == 2) {
      return DoubleUtils.substract(sum, change, CENTS);
    }
    return DoubleUtils.add(sum, change, CENTS);
  }

  /** a voucher sold on the note: part of the total to pay, not a payment */
  private static boolean isVoucherOut(Integer direction, Integer type, Integer cancelForPosPaymentId) {
    return direction != null && direction.intValue() == 2 && type != null && type.intValue() == 2
        && cancelForPosPaymentId == null;
  }

}
