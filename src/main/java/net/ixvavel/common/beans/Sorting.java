package net.ixvavel.common.beans;

import java.io.Serializable;

/**
 * Requested sort order of a list, as sent by the client ("ASC" or "DESC").
 */
public class Sorting implements Serializable {

  private static final long serialVersionUID = 1L;

  private String sortOrder;

  /** The order as sent, not normalised: may be null, lower case or padded. */
  public String getSortOrder() {
    return this.sortOrder;
  }

  /** "DESC" when sorting asks for it, else "ASC": only these two may reach the SQL text */
  public static String sqlOrder(Sorting sorting) {
    return sorting != null && sorting.sortOrder != null && "DESC".equalsIgnoreCase(sorting.sortOrder.trim())
        ? "DESC" : "ASC";
  }
}
