package de.mibetix.pos.db.transactions;

import java.io.Serializable;

/**
 * One positional parameter of a TReportSQL: its name (for the log), its java.sql.Types type and its
 * value.
 */
public class TReportParam implements Serializable {

  private static final long serialVersionUID = 1L;

  private final String name;

  private final int sqlType;

  private final Object value;

  public TReportParam(String name, int sqlType, Object value) {
    this.name = name;
    this.sqlType = sqlType;
    this.value = value;
  }

  public String getName() {
    return this.name;
  }

  public int getSqlType() {
    return this.sqlType;
  }

  public Object getValue() {
    return this.value;
  }

  @Override
  public String toString() {
    return this.name + " (" + this.sqlType + ") = " + this.value;
  }

}
