package net.mibetix.pos.beans;

import java.io.Serializable;
import java.util.Date;
import java.util.TreeMap;

/**
 * The payment figures of a drawer by day, each under the start timestamp of its session.
 */
public class PaymentStatisticReport implements Serializable {

  private static final long serialVersionUID = 1L;

  private final TreeMap<Date, DayStatistic> dayStats = new TreeMap<Date, DayStatistic>();

  public TreeMap<Date, DayStatistic> getDayStats() {
    return this.dayStats;
  }

  /**
   * @return the cash in the drawer at the end of the day: the cash carried over plus the day's cash
   *         movement, or null for a day without figures
   */
  public Double getDayCashEnd(Date day) {
    DayStatistic ds = this.dayStats.get(day);
    if (ds == null) {
      return null;
    }
    return ds.getPosPaymentStat().getBeforeCashValue() + ds.getPosPaymentStat().getDayCashValue();
  }

}
