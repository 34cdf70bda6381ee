package de.mibetix.pos.db.replication;

import net.taldatec.transaction.TView;

/**
 * A view of one table's rows filtered by column conditions, all of which must hold.
 */
public class TFilterView extends TView {

  private static final long serialVersionUID = 1L;

  public TFilterView(String rowClassName) {
    super(rowClassName);
  }

  /**
   * Adds the condition "column op ?" with its value, e.g. ("tenant_no", "=", 2) or
   * ("update_cnt", "&gt;", 17L). A null value adds nothing.
   */
  public void addFilter(String column, String op, Object value) {
    if (value != null) {
      this.where = (this.where == null ? "" : this.where + " AND ") + column + " " + op + " ?";
      this.values.add(value);
    }
  }

}
