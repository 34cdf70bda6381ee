package net.ixvavel.common.beans;

import java.io.Serializable;

/**
 * Detail part of a search result entry; subclasses add their own fields.
 */
public class SearchResultEntryDetail implements Serializable {

  private static final long serialVersionUID = 1L;

  private Object data;

  public void setData(Object data) {
    this.data = data;
  }
}
