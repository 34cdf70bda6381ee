package de.mibetix.pos.rating;

import de.mibetix.pos.beans.Item;
import de.mibetix.pos.beans.ItemGroup;

import java.util.Collection;
import java.util.Map;
import java.util.TreeMap;

/**
 * A node of the item tree: its group (null for the root), its parent, its sub groups by sort name
 * and its own items by name.
 */
public class RItemGroup {

  private final ItemGroup itemGroup;

  private RItemGroup parent;

  private final Map<String, RItemGroup> children = new TreeMap<String, RItemGroup>();

  private final Map<String, Item> items = new TreeMap<String, Item>();

  public RItemGroup(ItemGroup itemGroup) {
    this.itemGroup = itemGroup;
  }

  public ItemGroup getItemGroup() {
    return this.itemGroup;
  }

  public RItemGroup getParent() {
    return this.parent;
  }

  public Map<String, RItemGroup> getChildren() {
    return this.children;
  }

  public Collection<Item> getItems() {
    return this.items.values();
  }

  void addChild(RItemGroup child) {
    child.parent = this;
    ItemGroup g = child.getItemGroup();
    String sortNm = g.getItemGroupSortNm() == null ? g.getItemGroupNm() : g.getItemGroupSortNm();
    this.children.put(sortNm + "." + g.getItemGroupCd(), child);
  }

  void addItem(Item item) {
    this.items.put(item.getItemNm() + "." + item.getItemCd(), item);
  }

}
