/*
 * A view that reads one PosSession's totals on every call instead of copying them, so each getter
 * reflects the session as it is at that moment. The session values pass through v, so a null total
 * counts as 0 and no getter returns null.
 */
package net.mibetix.pos.beans;

import de.mibetix.pos.beans.PosSession;

import java.io.Serializable;

import net.taldatec.util.Utils;

/**
 * The payment figures of one session's day, taken from the session's totals: the cash carried
 * over, the day's cash movement and the day's amounts by kind of payment.
 */
public class PosPaymentStatistic implements Serializable {

  private static final long serialVersionUID = 1L;

  private final PosSession s;

  public PosPaymentStatistic(PosSession posSession) {
    this.s = posSession;
  }

  /**
   * Turns null into 0 before the arithmetic, so unboxing never meets a null.
   */
  private static double v(Double d) {
    return Utils.coalesce(d, Double.valueOf(0)).doubleValue();
  }

  public Double getBeforeCashValue() {
    return v(this.s.getCashStart());
  }

  /**
   * Cash at the end less cash at the start. Start 100.00 and end 250.00 give 150.00, so
   * getBeforeCashValue plus this, as PaymentStatisticReport.getDayCashEnd adds them, comes back to
   * 250.00.
   */
  public Double getDayCashValue() {
    return v(this.s.getCashEnd()) - v(this.s.getCashStart());
  }

  public Double getDayCashInValue() {
    return v(this.s.getCashIn());
  }

  public Double getDayCashOutValue() {
    return v(this.s.getCashOut());
  }

  /**
   * Net of returns: 300.00 of sales in and 20.00 returned give 280.00. getDayPurchaseCashOutValue
   * nets the other way, purchases out less purchase returns in.
   */
  public Double getDaySalesCashInValue() {
    return v(this.s.getCashSalesIn()) - v(this.s.getCashSalesReturnOut());
  }

  public Double getDayPurchaseCashOutValue() {
    return v(this.s.getCashPurchaseOut()) - v(this.s.getCashPurchaseReturnIn());
  }

  public Double getDayCCIn() {
    return v(this.s.getCcSalesIn());
  }

  public Double getDayCCOut() {
    return 0.0;
  }

  public Double getDayEcIn() {
    return v(this.s.getEcSalesIn());
  }

  public Double getDayEcOut() {
    return 0.0;
  }

  public Double getDayCreditNoteIn() {
    return v(this.s.getCreditnoteSalesIn());
  }

  public Double getDayCreditNoteOut() {
    return v(this.s.getCreditnoteSalesOut());
  }

  public Double getDayCreditPointValue() {
    return 0.0;
  }

  public Double getDayCashDiscount() {
    return v(this.s.getDiscountSalesOut());
  }

  public Double getDayTransferSalesInvIn() {
    return v(this.s.getTransferSalesIn());
  }

  public Double getDayTransferPurchaseOut() {
    return v(this.s.getTransferPurchaseOut());
  }

  public Double getDayVoucherIn() {
    return v(this.s.getVoucherSalesIn());
  }

  public Double getDayVoucherOut() {
    return v(this.s.getVoucherOut());
  }

}
