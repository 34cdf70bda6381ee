package net.ixvavel.common.beans;

import java.io.Serializable;

/**
 * One choice of a lookup list: id, display text and the underlying object.
 */
public class LookupData implements Serializable {

  private static final long serialVersionUID = 1L;

  private String id;

  private String displayValue;

  private Object data;

  public String getId() {
    return this.id;
  }

  public void setId(String id) {
    this.id = id;
  }

  public String getDisplayValue() {
    return this.displayValue;
  }

  public void setDisplayValue(String displayValue) {
    this.displayValue = displayValue;
  }

  public void setData(Object data) {
    this.data = data;
  }
}
