/*
 * Holds one row of a search result as serializable fields that are only written here: the class
 * declares setters and no getters, and each field stays null until its setter runs.
 */
package net.ixvavel.common.beans;

import java.io.Serializable;

/**
 * One row of a search result: ids, display text, payload and an optional detail.
 */
public class SearchResultEntry implements Serializable {

  private static final long serialVersionUID = 1L;

  private String id;

  private String uniqueId;

  private String displayValue;

  /**
   * Declared as Object, so serializing the entry also needs the stored payload to be serializable.
   */
  private Object data;

  private SearchResultEntryDetail detail;

  /**
   * Boxed Boolean, so an unset flag stays null, which is distinct from false.
   */
  private Boolean complete;

  public void setId(String id) {
    this.id = id;
  }

  public void setUniqueId(String uniqueId) {
    this.uniqueId = uniqueId;
  }

  public void setDisplayValue(String displayValue) {
    this.displayValue = displayValue;
  }

  public void setData(Object data) {
    this.data = data;
  }

  public void setDetail(SearchResultEntryDetail detail) {
    this.detail = detail;
  }

  public void setComplete(Boolean complete) {
    this.complete = complete;
  }
}
