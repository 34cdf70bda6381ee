/*
 * Compares item purchase group rows on their name only and gives ItemPurchaseGroup as the class
 * that ScopeRowCopiier reads on the planet and the satellite.
 */
package de.mibetix.pos.repl.slave;

import de.mibetix.pos.beans.ItemPurchaseGroup;

import java.util.LinkedHashMap;
import java.util.Objects;

import net.taldatec.client.HttpObjClient;
import net.taldatec.transaction.TRow;
import net.taldatec.transaction.TransactException;

/**
 * Makes the satellite's item_purchase_groups equal to the planet's, for the key map's tenant_no and
 * company_no.
 */
public class ItemPurchaseGroupCopiier extends ScopeRowCopiier {

  public ItemPurchaseGroupCopiier(HttpObjClient satellite, HttpObjClient planet, LinkedHashMap<String, Object> keyValues)
      throws TransactException {
    super(satellite, planet, keyValues);
  }

  @Override
  protected boolean isEqual(TRow satelliteRow, TRow planetRow) {
    ItemPurchaseGroup s = (ItemPurchaseGroup) satelliteRow;
    ItemPurchaseGroup p = (ItemPurchaseGroup) planetRow;
    // Only the name decides: rows that differ only in other columns still count as equal, and two
    // null names count as equal.
    return Objects.equals(s.getItemPurchaseGroupNm(), p.getItemPurchaseGroupNm());
  }

  /**
   * A constant that reads no field, because it is called while the super constructor runs.
   */
  @Override
  protected Class<? extends TRow> getRowClass() {
    return ItemPurchaseGroup.class;
  }

}
