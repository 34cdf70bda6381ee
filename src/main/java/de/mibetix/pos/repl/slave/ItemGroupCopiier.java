/*
 * Compares item group rows on five columns and gives ItemGroup as the row class to
 * ScopeRowCopiier, whose ScopeRowReaders fetch the rows that match the key map on each side.
 */
package de.mibetix.pos.repl.slave;

import de.mibetix.pos.beans.ItemGroup;

import java.util.LinkedHashMap;
import java.util.Objects;

import net.taldatec.client.HttpObjClient;
import net.taldatec.transaction.TRow;
import net.taldatec.transaction.TransactException;

/**
 * Makes the satellite's item_groups equal to the planet's, for the key map's tenant_no and company_no.
 */
public class ItemGroupCopiier extends ScopeRowCopiier {

  public ItemGroupCopiier(HttpObjClient satellite, HttpObjClient planet, LinkedHashMap<String, Object> keyValues)
      throws TransactException {
    super(satellite, planet, keyValues);
  }

  @Override
  protected boolean isEqual(TRow satelliteRow, TRow planetRow) {
    ItemGroup s = (ItemGroup) satelliteRow;
    ItemGroup p = (ItemGroup) planetRow;
    // A change of the parent item group code alone makes the rows unequal, while two null parents
    // compare as equal.
    return Objects.equals(s.getItemGroupNm(), p.getItemGroupNm())
        && Objects.equals(s.getItemGroupSortNm(), p.getItemGroupSortNm())
        && Objects.equals(s.getItemGroupStyle(), p.getItemGroupStyle())
        && Objects.equals(s.getParentItemGroupCd(), p.getParentItemGroupCd())
        && Objects.equals(s.getSellable(), p.getSellable());
  }

  /**
   * A constant that reads no field, because the super constructor calls it before this object's
   * fields are set.
   */
  @Override
  protected Class<? extends TRow> getRowClass() {
    return ItemGroup.class;
  }

}
