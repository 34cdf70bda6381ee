package net.taldatec.transaction;

import java.io.Serializable;
import java.util.Collection;
import java.util.LinkedHashMap;

/**
 * The table definitions of one application, by row class name. Each client gets a copy at login.
 */
public class Cache implements Serializable {

  private static final long serialVersionUID = 1L;

  private final LinkedHashMap<String, CacheTable> cacheTables = new LinkedHashMap<String, CacheTable>();

  public CacheTable getCacheTable(String rowClassName) {
    CacheTable ct = this.cacheTables.get(rowClassName);
    if (ct == null) {
      throw new IllegalArgumentException("no table for " + rowClassName);
    }
    return ct;
  }

  public Collection<CacheTable> getCacheTables() {
    return this.cacheTables.values();
  }

  protected void addCacheTable(CacheTable cacheTable) {
    this.cacheTables.put(cacheTable.getRowClassName(), cacheTable);
  }

}
