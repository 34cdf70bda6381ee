/*
 * Hands ScopeRowCopiier the BusinessunitProperty row class and a test for whether a satellite row
 * and a planet row match. The constructor forwards both clients and the key map as given.
 */
package de.mibetix.pos.repl.slave;

import de.mibetix.pos.beans.BusinessunitProperty;

import java.util.LinkedHashMap;
import java.util.Objects;

import net.taldatec.client.HttpObjClient;
import net.taldatec.transaction.TRow;
import net.taldatec.transaction.TransactException;

/**
 * Makes the satellite's businessunit_properties equal to the planet's, for the key map's tenant_no,
 * company_no, department_no and businessunit_no.
 */
public class BusinessUnitPropertyCopiier extends ScopeRowCopiier {

  public BusinessUnitPropertyCopiier(HttpObjClient satellite, HttpObjClient planet, LinkedHashMap<String, Object> keyValues)
      throws TransactException {
    super(satellite, planet, keyValues);
  }

  @Override
  protected boolean isEqual(TRow satelliteRow, TRow planetRow) {
    BusinessunitProperty s = (BusinessunitProperty) satelliteRow;
    BusinessunitProperty p = (BusinessunitProperty) planetRow;
    // Only the property value is compared. Objects.equals treats two nulls as equal and a null
    // against a value as different.
    return Objects.equals(s.getPropertyValue(), p.getPropertyValue());
  }

  @Override
  protected Class<? extends TRow> getRowClass() {
    return BusinessunitProperty.class;
  }

}
