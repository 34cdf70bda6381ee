package net.mibetix.pos.beans;

import java.util.HashMap;
import java.util.Vector;

/**
 * The answer of the item search: the search it answers and the items found, each item once.
 */
public class JSItemsResult {

  private Integer itemType;

  private String searchString;

  private Vector<JSItem> items = new Vector<JSItem>();

  /** the items found by item code; only the search uses it, so it is not sent */
  private transient HashMap<String, JSItem> itemMap = new HashMap<String, JSItem>();

  public void setItemType(Integer itemType) {
    this.itemType = itemType;
  }

  public void setSearchString(String searchString) {
    this.searchString = searchString;
  }

  public HashMap<String, JSItem> getItemMap() {
    return this.itemMap;
  }

  public void addItemMap(String itemCd, JSItem item) {
    this.itemMap.put(itemCd, item);
  }

  /**
   * Adds item to the list unless this very item is already there: the search hands an item once
   * for each of its suppliers.
   */
  public void addItem(JSItem item) {
    if (!this.items.contains(item)) {
      this.items.add(item);
    }
  }

}
