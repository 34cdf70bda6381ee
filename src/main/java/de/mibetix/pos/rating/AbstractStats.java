/*
 * Base of one context's statistics: keeps the context provider given at construction, which for
 * PosStats is the rating engine.
 */
package de.mibetix.pos.rating;

import de.mibetix.pos.db.IPosContextProvider;

/**
 * Statistics of one rating context.
 */
public abstract class AbstractStats {

  private final IPosContextProvider context;

  protected AbstractStats(IPosContextProvider context) {
    this.context = context;
  }

  public IPosContextProvider getContext() {
    return this.context;
  }

}
