package de.mibetix.pos.rating;

import java.io.Serializable;

/**
 * Keeps the rater and the statistics of one context. The rater is made at the first call and made
 * anew after a committed transaction changed the master data it holds.
 */
public abstract class AbstractRatingEngine {

  private final IServletProvider servlet;

  private AbstractRater rater;

  private AbstractStats stats;

  protected AbstractRatingEngine(IServletProvider servlet) {
    this.servlet = servlet;
  }

  public IServletProvider getServlet() {
    return this.servlet;
  }

  /**
   * @return the current rater; a new one when there was none or the old one is stale
   */
  public synchronized AbstractRater getRater() {
    if (this.rater == null || this.rater.isStale()) {
      this.rater = createRater();
    }
    return this.rater;
  }

  public synchronized AbstractStats getStats() {
    if (this.stats == null) {
      this.stats = createStats();
    }
    return this.stats;
  }

  /**
   * Hands a committed transaction to the rater, which marks itself stale when it touches its data.
   */
  public void processTransaction(Serializable transaction) {
    AbstractRater r;
    synchronized (this) {
      r = this.rater;
    }
    if (r != null) {
      r.processTransaction(transaction);
    }
  }

  protected abstract AbstractRater createRater();

  protected abstract AbstractStats createStats();

}
