package net.ixvavel.common.beans;

import java.io.Serializable;

/**
 * Search parameters of a lookup request; no members are used yet.
 */
public class SearchParameter implements Serializable {

  private static final long serialVersionUID = 1L;
}
