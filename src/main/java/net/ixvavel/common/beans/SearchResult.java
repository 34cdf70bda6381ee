package net.ixvavel.common.beans;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * One page of search result entries together with the paging that produced it.
 */
public class SearchResult implements Serializable {

  private static final long serialVersionUID = 1L;

  private Paging paging;

  private List<SearchResultEntry> data = new ArrayList<SearchResultEntry>();

  public void setPaging(Paging paging) {
    this.paging = paging;
  }

  /** The live, modifiable entry list; callers add to it directly. */
  public List<SearchResultEntry> getData() {
    return this.data;
  }

  public void addData(SearchResultEntry entry) {
    this.data.add(entry);
  }
}
