package net.taldatec.transaction;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.Serializable;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Maps one row class to its table: the key columns in order, then one column per bean property.
 * It builds and runs the SQL of read, insert, update, delete and view.
 */
public class CacheTable implements Serializable {

  private static final long serialVersionUID = 1L;

  private final String rowClassName;

  private final String tableName;

  private final String[] keyColumns;

  private final LinkedHashMap<String, CacheTableColumn> columns = new LinkedHashMap<String, CacheTableColumn>();

  public CacheTable(Class<? extends TRow> rowClass, String tableName, String... keyColumns) {
    this.rowClassName = rowClass.getName();
    this.tableName = tableName;
    this.keyColumns = keyColumns;
    LinkedHashMap<String, CacheTableColumn> found = new LinkedHashMap<String, CacheTableColumn>();
    for (Class<?> c = rowClass; c != TRow.class; c = c.getSuperclass()) {
      for (Field f : c.getDeclaredFields()) {
        Class<?> t = f.getType();
        if (!Modifier.isStatic(f.getModifiers()) && (t == Integer.class || t == Long.class || t == Double.class
            || t == String.class || t == Date.class || t == Boolean.class)) {
          CacheTableColumn ctc = new CacheTableColumn(f);
          found.put(ctc.getColumnName(), ctc);
        }
      }
    }
    for (String k : keyColumns) {
      if (!found.containsKey(k)) {
        throw new IllegalArgumentException(rowClassName + " has no key column " + k);
      }
      this.columns.put(k, found.remove(k));
    }
    this.columns.putAll(found);
    registerKey();
  }

  private void registerKey() {
    String[] fields = new String[this.keyColumns.length];
    for (int i = 0; i < fields.length; i++) {
      fields[i] = this.columns.get(this.keyColumns[i]).getFieldName();
    }
    TRow.KEY_FIELDS.put(this.rowClassName, fields);
  }

  private void readObject(ObjectInputStream in) throws IOException, ClassNotFoundException {
    in.defaultReadObject();
    registerKey();
  }

  public String getRowClassName() {
    return this.rowClassName;
  }

  public String getTableName() {
    return this.tableName;
  }

  /** the table name, as the debug forms show it in their titles */
  @Override
  public String toString() {
    return this.tableName;
  }

  /** the key columns, in key order */
  public String[] getKeyColumns() {
    return this.keyColumns.clone();
  }

  /** no table of this application keeps its rows in the clients' memory */
  public boolean isCached() {
    return false;
  }

  /** the columns by column name, key columns first */
  public Map<String, CacheTableColumn> getCacheTableColumns() {
    return this.columns;
  }

  /**
   * @param alias the table alias that prefixes each column, or null
   * @return all columns, comma separated, in the order getResult reads them
   */
  public String getColumnList(String alias) {
    StringBuilder sb = new StringBuilder();
    for (String column : this.columns.keySet()) {
      if (sb.length() > 0) {
        sb.append(", ");
      }
      if (alias != null) {
        sb.append(alias).append('.');
      }
      sb.append(column);
    }
    return sb.toString();
  }

  /**
   * Fills row from the result set's columns, in getColumnList order from startIndex.
   *
   * @return the index after the last column read
   */
  public int getResult(TRow row, ResultSet rs, int startIndex) throws SQLException {
    int i = startIndex;
    for (CacheTableColumn ctc : this.columns.values()) {
      ctc.getResult(row, rs, i++);
    }
    return i;
  }

  /**
   * Binds row's key values in key order from startIndex.
   *
   * @return the index after the last key value
   */
  public int setPrimaryKey(PreparedStatement ps, int startIndex, TRow row) throws SQLException {
    int i = startIndex;
    for (String k : this.keyColumns) {
      this.columns.get(k).setStatement(ps, i++, row);
    }
    return i;
  }

  private String keyWhere() {
    return String.join(" = ? AND ", this.keyColumns) + " = ?";
  }

  /**
   * Reads the row with key's key values into row.
   *
   * @throws TransactException when no row matches
   */
  public TRow read(Connection c, TRow key, TRow row) throws TransactException {
    String sql = "SELECT " + getColumnList(null) + " FROM " + this.tableName + " WHERE " + keyWhere();
    try (PreparedStatement ps = c.prepareStatement(sql)) {
      setPrimaryKey(ps, 1, key);
      try (ResultSet rs = ps.executeQuery()) {
        if (!rs.next()) {
          throw new TransactException(8, "row not found in " + this.tableName + ": " + key.getKey());
        }
        getResult(row, rs, 1);
        return row;
      }
    }
    catch (SQLException e) {
      throw new TransactException(8, e);
    }
  }

  /**
   * Inserts row. The flag is the callers' (true outside a transaction); this application's
   * tables keep no rows in memory, so it changes nothing here.
   */
  public TRow insert(Connection c, TRow row, boolean flag) throws TransactException {
    String sql = "INSERT INTO " + this.tableName + " (" + getColumnList(null) + ") VALUES ("
        + "?, ".repeat(this.columns.size() - 1) + "?)";
    try (PreparedStatement ps = c.prepareStatement(sql)) {
      int i = 1;
      for (CacheTableColumn ctc : this.columns.values()) {
        ctc.setStatement(ps, i++, row);
      }
      ps.executeUpdate();
      return row;
    }
    catch (SQLException e) {
      throw new TransactException(8, e);
    }
  }

  /**
   * Writes every column of newRow into the row stored under oldRow's key.
   *
   * @throws TransactException when no row has that key
   */
  public TRow update(Connection c, TRow newRow, TRow oldRow) throws TransactException {
    String sql = "UPDATE " + this.tableName + " SET " + String.join(" = ?, ", this.columns.keySet()) + " = ? WHERE "
        + keyWhere();
    try (PreparedStatement ps = c.prepareStatement(sql)) {
      int i = 1;
      for (CacheTableColumn ctc : this.columns.values()) {
        ctc.setStatement(ps, i++, newRow);
      }
      setPrimaryKey(ps, i, oldRow);
      if (ps.executeUpdate() == 0) {
        throw new TransactException(8, "row not found in " + this.tableName + ": " + oldRow.getKey());
      }
      return newRow;
    }
    catch (SQLException e) {
      throw new TransactException(8, e);
    }
  }

  /**
   * Deletes the row with row's key values.
   */
  public void delete(Connection c, TRow row) throws TransactException {
    try (PreparedStatement ps = c.prepareStatement("DELETE FROM " + this.tableName + " WHERE " + keyWhere())) {
      setPrimaryKey(ps, 1, row);
      ps.executeUpdate();
    }
    catch (SQLException e) {
      throw new TransactException(8, e);
    }
  }

  /**
   * Hands each row that meets the condition to the listener, until it answers true.
   *
   * @param where the condition after WHERE, or null for all rows
   * @param values the values of the condition's parameters, in order
   */
  public void view(Connection c, String where, List<Object> values, IAsyncResultListener l) throws TransactException {
    String sql = "SELECT " + getColumnList(null) + " FROM " + this.tableName + (where == null ? "" : " WHERE " + where)
        + " ORDER BY " + String.join(", ", this.keyColumns);
    try (PreparedStatement ps = c.prepareStatement(sql)) {
      for (int i = 0; i < values.size(); i++) {
        Object v = values.get(i);
        ps.setObject(i + 1, v instanceof Date ? new java.sql.Timestamp(((Date) v).getTime()) : v);
      }
      try (ResultSet rs = ps.executeQuery()) {
        while (rs.next()) {
          TRow row = (TRow) Class.forName(this.rowClassName).getDeclaredConstructor().newInstance();
          getResult(row, rs, 1);
          if (l.processResult(row)) {
            break;
          }
        }
      }
    }
    catch (SQLException | IOException | ReflectiveOperationException e) {
      throw new TransactException(8, e);
    }
  }

}
