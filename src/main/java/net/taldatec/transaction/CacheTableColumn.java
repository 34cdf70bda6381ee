/*
 * Maps one property of a TRow bean to one table column and moves its value by reflection between
 * the bean and JDBC statements and result sets. The constructor derives the column name from the
 * property name once. getResult reads the column with a getter picked by the property type and
 * passes the value to setValue, while setStatement binds the value returned by getValue. Both
 * directions store Boolean as 0 or 1 and Date as Timestamp, and sqlType gives the matching JDBC
 * type when binding a null.
 */
package net.taldatec.transaction;

import java.io.Serializable;
import java.lang.reflect.Field;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Timestamp;
import java.sql.Types;
import java.util.Date;

/**
 * One column of a table and the bean property it maps: property tenantNo, column tenant_no.
 */
public class CacheTableColumn implements Serializable {

  private static final long serialVersionUID = 1L;

  private final String fieldName;

  private final String columnName;

  private final Class<?> type;

  /**
   * Transient, so it is null after deserialization; getField then looks it up again by fieldName
   * on first use.
   */
  private transient Field field;

  public CacheTableColumn(Field field) {
    this.field = field;
    this.fieldName = field.getName();
    // Puts an underscore before each capital letter, then lowercases the whole name: tenantNo
    // becomes tenant_No, then tenant_no.
    this.columnName = field.getName().replaceAll("([A-Z])", "_$1").toLowerCase();
    this.type = field.getType();
  }

  public String getFieldName() {
    return this.fieldName;
  }

  public String getColumnName() {
    return this.columnName;
  }

  public Object getValue(TRow bean) {
    try {
      return getField(bean).get(bean);
    }
    catch (IllegalAccessException e) {
      throw new IllegalStateException(e);
    }
  }

  /**
   * Sets the property, converting numbers and texts to its type.
   */
  public void setValue(TRow bean, Object value) {
    Object v = value;
    // Null, and any value already of the property type, is set unchanged; any other value is
    // converted through its text.
    if (v != null && !this.type.isInstance(v)) {
      String s = v.toString();
      if (v instanceof Number && this.type != String.class && this.type != Boolean.class) {
        // Normalizes numbers so that integral values parse as whole numbers: a Double 5.0 gives
        // "5", which Integer.valueOf accepts, and 1.50 gives "1.5".
        s = new java.math.BigDecimal(s).stripTrailingZeros().toPlainString();
      }
      if (this.type == Integer.class) {
        v = Integer.valueOf(s);
      }
      else if (this.type == Long.class) {
        v = Long.valueOf(s);
      }
      else if (this.type == Double.class) {
        v = Double.valueOf(s);
      }
      else if (this.type == Boolean.class) {
        // Only "1", or "true" in any case, gives true; every other text gives false.
        v = Boolean.valueOf(s.equals("1") || s.equalsIgnoreCase("true"));
      }
      else if (this.type == Date.class) {
        // The text must be a count of milliseconds since the epoch, in the form Long.parseLong
        // reads.
        v = new Date(Long.parseLong(s));
      }
      else {
        v = s;
      }
    }
    try {
      getField(bean).set(bean, v);
    }
    catch (IllegalAccessException e) {
      throw new IllegalStateException(e);
    }
  }

  /**
   * Binds the bean's value of this column to the statement's parameter index.
   */
  public void setStatement(PreparedStatement ps, int index, TRow bean) throws SQLException {
    Object v = getValue(bean);
    if (v == null) {
      // Passes the JDBC type that matches the property type, so the null is typed like a non-null
      // value of this column.
      ps.setNull(index, sqlType());
    }
    else if (v instanceof Boolean) {
      // Written as 1 or 0, which getResult reads back as getInt(index) != 0.
      ps.setShort(index, (short) (((Boolean) v).booleanValue() ? 1 : 0));
    }
    else if (v instanceof Date) {
      ps.setTimestamp(index, new Timestamp(((Date) v).getTime()));
    }
    else {
      ps.setObject(index, v);
    }
  }

  /**
   * Sets the property from the result set's column index.
   */
  public void getResult(TRow bean, ResultSet rs, int index) throws SQLException {
    Object v;
    if (this.type == Integer.class) {
      v = Integer.valueOf(rs.getInt(index));
    }
    else if (this.type == Long.class) {
      v = Long.valueOf(rs.getLong(index));
    }
    else if (this.type == Double.class) {
      v = Double.valueOf(rs.getDouble(index));
    }
    else if (this.type == Boolean.class) {
      v = Boolean.valueOf(rs.getInt(index) != 0);
    }
    else if (this.type == Date.class) {
      Timestamp ts = rs.getTimestamp(index);
      v = ts == null ? null : new Date(ts.getTime());
    }
    else {
      v = rs.getString(index);
    }
    // The number getters return 0 for SQL NULL, so wasNull, checked after the read, turns that 0
    // into null. For example, a NULL integer column sets null on the bean, not 0.
    setValue(bean, rs.wasNull() ? null : v);
  }

  private int sqlType() {
    if (this.type == Integer.class) {
      return Types.INTEGER;
    }
    if (this.type == Long.class) {
      return Types.BIGINT;
    }
    if (this.type == Double.class) {
      return Types.DOUBLE;
    }
    if (this.type == Date.class) {
      return Types.TIMESTAMP;
    }
    if (this.type == Boolean.class) {
      return Types.SMALLINT;
    }
    return Types.VARCHAR;
  }

  /**
   * Looks the field up by name in the bean's class and its superclasses below TRow; the result is
   * kept for later calls.
   */
  private Field getField(TRow bean) {
    if (this.field == null) {
      this.field = TRow.field(bean.getClass(), this.fieldName);
    }
    this.field.setAccessible(true);
    return this.field;
  }

}
