package de.mibetix.pos.worker;

import java.sql.Connection;
import java.util.Hashtable;
import java.util.Map;
import java.util.TreeMap;
import java.util.Vector;

import net.taldatec.transaction.Cache;
import net.taldatec.transaction.CacheTable;
import net.taldatec.transaction.TRow;
import net.taldatec.transaction.TransactException;

/**
 * Reads the rows of the template's table whose columns equal the filter's values (column name
 * to value; blanks around a name are ignored), keyed by each row's getKey().
 */
public class TableReader<T extends TRow> {

  private final Connection connection;

  private final CacheTable cacheTable;

  private final Hashtable<String, Object> filterByColumnName;

  public TableReader(Connection connection, Cache cache, T template, Hashtable<String, Object> filterByColumnName) {
    this.connection = connection;
    this.cacheTable = cache.getCacheTable(template.getClass().getName());
    this.filterByColumnName = filterByColumnName;
  }

  /**
   * @throws TransactException when a filter names no column of the table, or the read fails
   */
  @SuppressWarnings("unchecked")
  public TreeMap<String, T> getTable() throws TransactException {
    StringBuilder where = new StringBuilder();
    Vector<Object> values = new Vector<Object>();
    for (Map.Entry<String, Object> e : this.filterByColumnName.entrySet()) {
      String column = e.getKey().trim();
      if (!this.cacheTable.getCacheTableColumns().containsKey(column)) {
        throw new TransactException(14, this.cacheTable.getTableName() + " has no column " + column);
      }
      where.append(where.length() == 0 ? "" : " AND ").append(column).append(" = ?");
      values.add(e.getValue());
    }
    final TreeMap<String, T> table = new TreeMap<String, T>();
    this.cacheTable.view(this.connection, where.length() == 0 ? null : where.toString(), values, row -> {
      table.put(((T) row).getKey(), (T) row);
      return false;
    });
    return table;
  }

}
