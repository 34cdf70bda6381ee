package de.mibetix.pos.rating;

import java.io.Serializable;

import net.taldatec.transaction.TBulk;
import net.taldatec.transaction.TDelete;
import net.taldatec.transaction.TInsert;
import net.taldatec.transaction.TRow;
import net.taldatec.transaction.TUpdate;
import net.taldatec.transaction.Transaction;

/**
 * Data held in memory for rating. A committed insert, update or delete of a row the rater holds
 * makes it stale, and the engine then loads a new one.
 */
public abstract class AbstractRater {

  private volatile boolean stale = false;

  public boolean isStale() {
    return this.stale;
  }

  public void processTransaction(Serializable o) {
    if (o instanceof TBulk) {
      for (Transaction t : ((TBulk) o).getTransactions()) {
        processTransaction(t);
      }
      return;
    }
    TRow row = null;
    if (o instanceof TInsert) {
      row = ((TInsert) o).getRow();
    }
    else if (o instanceof TUpdate) {
      row = ((TUpdate) o).getRow();
    }
    else if (o instanceof TDelete) {
      row = ((TDelete) o).getKey();
    }
    if (row != null && holds(row)) {
      this.stale = true;
    }
  }

  /**
   * @return true when the rater keeps rows of this row's kind
   */
  protected abstract boolean holds(TRow row);

}
