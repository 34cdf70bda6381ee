package net.ixvavel.common.beans;

import java.io.Serializable;

/**
 * Paging window of a list request and its answer: offset of the first row, page size, total rows.
 */
public class Paging implements Serializable {

  private static final long serialVersionUID = 1L;

  /** Page size used when the request gives none (or one below 1). */
  private static final int DEFAULT_DATA_PER_PAGE = 20;

  private int offset;

  private int dataPerPage;

  private int numResults;

  /**
   * Builds the answer paging for numResults rows from the requested one, which is not changed. A
   * null request means offset 0 and 20 rows per page. A negative offset becomes 0, and an offset at
   * or past the end moves to the start of the last page (0 when there are no rows). For example 45
   * rows with offset 60 and page size 20 give offset 40.
   */
  public static Paging getResultPaging(int numResults, Paging requested) {
    int total = Math.max(0, numResults);
    int pageSize = DEFAULT_DATA_PER_PAGE;
    int offset = 0;
    if (requested != null) {
      if (requested.getDataPerPage() > 0) {
        pageSize = requested.getDataPerPage();
      }
      offset = Math.max(0, requested.getOffset());
    }
    if (offset >= total) {
      offset = total == 0 ? 0 : ((total - 1) / pageSize) * pageSize;
    }
    Paging result = new Paging();
    result.setOffset(offset);
    result.setDataPerPage(pageSize);
    result.setNumResults(total);
    return result;
  }

  public int getOffset() {
    return this.offset;
  }

  public void setOffset(int offset) {
    this.offset = offset;
  }

  public int getDataPerPage() {
    return this.dataPerPage;
  }

  public void setDataPerPage(int dataPerPage) {
    this.dataPerPage = dataPerPage;
  }

  /** Total number of rows of the whole result, not only of this page. */
  public int getNumResults() {
    return this.numResults;
  }

  public void setNumResults(int numResults) {
    this.numResults = numResults;
  }
}
