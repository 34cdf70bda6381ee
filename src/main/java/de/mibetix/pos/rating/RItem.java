package de.mibetix.pos.rating;

import de.mibetix.pos.beans.Item;

/**
 * An item held by the rater.
 */
public class RItem {

  private final Item item;

  public RItem(Item item) {
    this.item = item;
  }

  public Item getItem() {
    return this.item;
  }

}
