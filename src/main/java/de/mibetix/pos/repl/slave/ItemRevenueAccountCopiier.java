/*
 * Compares item revenue account rows on the account code alone and gives ItemRevenueAccount as the
 * class that both ScopeRowReaders read for the key map's scope.
 */
package de.mibetix.pos.repl.slave;

import de.mibetix.pos.beans.ItemRevenueAccount;

import java.util.LinkedHashMap;
import java.util.Objects;

import net.taldatec.client.HttpObjClient;
import net.taldatec.transaction.TRow;
import net.taldatec.transaction.TransactException;

/**
 * Makes the satellite's item_revenue_accounts equal to the planet's, for the key map's tenant_no and
 * company_no.
 */
public class ItemRevenueAccountCopiier extends ScopeRowCopiier {

  public ItemRevenueAccountCopiier(HttpObjClient satellite, HttpObjClient planet, LinkedHashMap<String, Object> keyValues)
      throws TransactException {
    super(satellite, planet, keyValues);
  }

  @Override
  protected boolean isEqual(TRow satelliteRow, TRow planetRow) {
    ItemRevenueAccount s = (ItemRevenueAccount) satelliteRow;
    ItemRevenueAccount p = (ItemRevenueAccount) planetRow;
    // A null account code on one side against a code on the other makes the rows unequal, and
    // nulls on both sides count as equal.
    return Objects.equals(s.getAcctCd(), p.getAcctCd());
  }

  /**
   * A constant that reads no field, as the super constructor calls it before fields exist.
   */
  @Override
  protected Class<? extends TRow> getRowClass() {
    return ItemRevenueAccount.class;
  }

}
