package de.mibetix.pos.repl.slave;

import de.mibetix.pos.cache.PosCache;
import de.mibetix.pos.db.replication.TFilterView;

import java.util.LinkedHashMap;

import net.taldatec.client.HttpObjClient;
import net.taldatec.transaction.Cache;
import net.taldatec.transaction.CacheTable;
import net.taldatec.transaction.TRow;
import net.taldatec.transaction.TransactException;

/**
 * Reads the rows of one table that lie in the engine's key scope: each key column of the table
 * that the key map holds must have the map's value. A table whose key has none of the map's
 * columns is read whole. The copiers read both sides with it.
 */
public class ScopeRowReader extends AbstractRowReader {

  /** the tables with their key columns, as the servers know them */
  private static final Cache TABLES = new PosCache();

  public ScopeRowReader(HttpObjClient client, Class<? extends TRow> rowClass, LinkedHashMap<String, Object> keyValues)
      throws TransactException {
    super(client, client.getUrl(), rowClass.getName(), scopeKey(rowClass, keyValues));
  }

  /** a row whose key columns hold the key map's values, null where the map has none */
  private static TRow scopeKey(Class<? extends TRow> rowClass, LinkedHashMap<String, Object> keyValues) {
    CacheTable ct = TABLES.getCacheTable(rowClass.getName());
    try {
      TRow key = rowClass.getDeclaredConstructor().newInstance();
      for (String column : ct.getKeyColumns()) {
        ct.getCacheTableColumns().get(column).setValue(key, keyValues.get(column));
      }
      return key;
    }
    catch (ReflectiveOperationException e) {
      throw new IllegalArgumentException(rowClass.getName(), e);
    }
  }

  @Override
  protected void setKey(TFilterView tv, TRow key) {
    CacheTable ct = TABLES.getCacheTable(key.getClass().getName());
    for (String column : ct.getKeyColumns()) {
      // a null value adds no condition
      tv.addFilter(column, "=", ct.getCacheTableColumns().get(column).getValue(key));
    }
  }

}
