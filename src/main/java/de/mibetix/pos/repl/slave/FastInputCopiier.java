/*
 * Hands ScopeRowCopiier the FastInput row class and a two-field equality test; the constructor
 * forwards both clients and the key map as given.
 */
package de.mibetix.pos.repl.slave;

import de.mibetix.pos.beans.FastInput;

import java.util.LinkedHashMap;
import java.util.Objects;

import net.taldatec.client.HttpObjClient;
import net.taldatec.transaction.TRow;
import net.taldatec.transaction.TransactException;

/**
 * Makes the satellite's fast_inputs equal to the planet's, for the key map's tenant_no and pos_cd.
 */
public class FastInputCopiier extends ScopeRowCopiier {

  public FastInputCopiier(HttpObjClient satellite, HttpObjClient planet, LinkedHashMap<String, Object> keyValues)
      throws TransactException {
    super(satellite, planet, keyValues);
  }

  @Override
  protected boolean isEqual(TRow satelliteRow, TRow planetRow) {
    FastInput s = (FastInput) satelliteRow;
    FastInput p = (FastInput) planetRow;
    // Name and item code must both match, so a fast input that points at another item on the
    // planet differs even under the same name.
    return Objects.equals(s.getFastInputNm(), p.getFastInputNm())
        && Objects.equals(s.getItemCd(), p.getItemCd());
  }

  @Override
  protected Class<? extends TRow> getRowClass() {
    return FastInput.class;
  }

}
