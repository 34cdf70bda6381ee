/*
 * Hands ScopeRowCopiier the Department row class and an equality test on one field; the
 * constructor forwards both clients and the key map unchanged.
 */
package de.mibetix.pos.repl.slave;

import de.mibetix.pos.beans.Department;

import java.util.LinkedHashMap;
import java.util.Objects;

import net.taldatec.client.HttpObjClient;
import net.taldatec.transaction.TRow;
import net.taldatec.transaction.TransactException;

/**
 * Makes the satellite's departments equal to the planet's, for the key map's tenant_no, company_no and
 * department_no.
 */
public class DepartmentCopiier extends ScopeRowCopiier {

  public DepartmentCopiier(HttpObjClient satellite, HttpObjClient planet, LinkedHashMap<String, Object> keyValues)
      throws TransactException {
    super(satellite, planet, keyValues);
  }

  @Override
  protected boolean isEqual(TRow satelliteRow, TRow planetRow) {
    Department s = (Department) satelliteRow;
    Department p = (Department) planetRow;
    // The currency code alone decides equality, so departments that differ in any other field
    // count as equal; two null codes match.
    return Objects.equals(s.getCurrencyCd(), p.getCurrencyCd());
  }

  @Override
  protected Class<? extends TRow> getRowClass() {
    return Department.class;
  }

}
