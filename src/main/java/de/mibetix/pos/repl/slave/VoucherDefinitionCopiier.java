/*
 * Compares voucher definition rows on their name and value, and gives VoucherDefinition as the row
 * class that both ScopeRowReaders read for the key map's scope.
 */
package de.mibetix.pos.repl.slave;

import de.mibetix.pos.beans.VoucherDefinition;

import java.util.LinkedHashMap;
import java.util.Objects;

import net.taldatec.client.HttpObjClient;
import net.taldatec.transaction.TRow;
import net.taldatec.transaction.TransactException;

/**
 * Makes the satellite's voucher_definitions equal to the planet's, for the key map's tenant_no.
 */
public class VoucherDefinitionCopiier extends ScopeRowCopiier {

  public VoucherDefinitionCopiier(HttpObjClient satellite, HttpObjClient planet, LinkedHashMap<String, Object> keyValues)
      throws TransactException {
    super(satellite, planet, keyValues);
  }

  @Override
  protected boolean isEqual(TRow satelliteRow, TRow planetRow) {
    VoucherDefinition s = (VoucherDefinition) satelliteRow;
    VoucherDefinition p = (VoucherDefinition) planetRow;
    // A changed voucher value alone makes the rows unequal, and a column that is null on both
    // sides counts as equal.
    return Objects.equals(s.getVoucherDefinitionNm(), p.getVoucherDefinitionNm())
        && Objects.equals(s.getVoucherValue(), p.getVoucherValue());
  }

  /**
   * A constant that reads no field, because it is called while the super constructor runs.
   */
  @Override
  protected Class<? extends TRow> getRowClass() {
    return VoucherDefinition.class;
  }

}
