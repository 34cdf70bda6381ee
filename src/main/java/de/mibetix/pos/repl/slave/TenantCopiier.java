/*
 * Compares tenant rows on their name alone and gives Tenant as the row class that ScopeRowCopiier
 * reads on both sides with the key map's values as filters.
 */
package de.mibetix.pos.repl.slave;

import de.mibetix.pos.beans.Tenant;

import java.util.LinkedHashMap;
import java.util.Objects;

import net.taldatec.client.HttpObjClient;
import net.taldatec.transaction.TRow;
import net.taldatec.transaction.TransactException;

/**
 * Makes the satellite's tenants equal to the planet's, for the key map's tenant_no.
 */
public class TenantCopiier extends ScopeRowCopiier {

  public TenantCopiier(HttpObjClient satellite, HttpObjClient planet, LinkedHashMap<String, Object> keyValues)
      throws TransactException {
    super(satellite, planet, keyValues);
  }

  @Override
  protected boolean isEqual(TRow satelliteRow, TRow planetRow) {
    Tenant s = (Tenant) satelliteRow;
    Tenant p = (Tenant) planetRow;
    // Two null names count as equal, and a null name against a set one counts as unequal.
    return Objects.equals(s.getTenantNm(), p.getTenantNm());
  }

  /**
   * A constant that reads no field, as the super constructor calls it.
   */
  @Override
  protected Class<? extends TRow> getRowClass() {
    return Tenant.class;
  }

}
