/*
 * Carries one login-stream event as a type code with an optional cache and transaction; the
 * shorter constructors pass null for what they omit.
 */
package net.taldatec.client;

import java.util.EventObject;

import net.taldatec.transaction.Cache;
import net.taldatec.transaction.Transaction;

/**
 * What the login stream brought: 1 connected, 2 disconnected, 4 the cache arrived, 5 activity,
 * 6 a pushed transaction was applied to the cache.
 */
public class ObjEvent extends EventObject {

  private static final long serialVersionUID = 1L;

  private final int type;

  private final Cache cache;

  /**
   * Only the four-argument constructor can set it; the others leave it null.
   */
  private final Transaction transaction;

  public ObjEvent(Object source, int type) {
    this(source, type, null, null);
  }

  public ObjEvent(Object source, int type, Cache cache) {
    this(source, type, cache, null);
  }

  /**
   * Every constructor ends here, and EventObject rejects a null source with
   * IllegalArgumentException.
   */
  public ObjEvent(Object source, int type, Cache cache, Transaction transaction) {
    super(source);
    this.type = type;
    this.cache = cache;
    this.transaction = transaction;
  }

  public int getType() {
    return this.type;
  }

  public Cache getCache() {
    return this.cache;
  }

  public Transaction getTransaction() {
    return this.transaction;
  }

}
