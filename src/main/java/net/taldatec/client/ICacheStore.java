package net.taldatec.client;

import net.taldatec.transaction.Cache;

/**
 * Keeps a client's copy of the cache, e.g. for an offline start.
 */
public interface ICacheStore {

  boolean isSaveCache();

  /**
   * @param last true when the stream has ended
   */
  void saveCache(Cache cache, boolean last);

}
