package net.mibetix.pos.beans;

import java.io.Serializable;

/**
 * The payment figures of one day of a drawer.
 */
public class DayStatistic implements Serializable {

  private static final long serialVersionUID = 1L;

  private final PosPaymentStatistic posPaymentStat;

  public DayStatistic(PosPaymentStatistic posPaymentStat) {
    this.posPaymentStat = posPaymentStat;
  }

  public PosPaymentStatistic getPosPaymentStat() {
    return this.posPaymentStat;
  }

}
