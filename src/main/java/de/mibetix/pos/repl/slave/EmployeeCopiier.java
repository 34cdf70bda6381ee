/*
 * Supplies ScopeRowCopiier with the Employee row class and an equality test over three name and
 * number fields; the constructor forwards both clients and the key map.
 */
package de.mibetix.pos.repl.slave;

import de.mibetix.pos.beans.Employee;

import java.util.LinkedHashMap;
import java.util.Objects;

import net.taldatec.client.HttpObjClient;
import net.taldatec.transaction.TRow;
import net.taldatec.transaction.TransactException;

/**
 * Makes the satellite's employees equal to the planet's, for the key map's tenant_no and company_no.
 */
public class EmployeeCopiier extends ScopeRowCopiier {

  public EmployeeCopiier(HttpObjClient satellite, HttpObjClient planet, LinkedHashMap<String, Object> keyValues)
      throws TransactException {
    super(satellite, planet, keyValues);
  }

  @Override
  protected boolean isEqual(TRow satelliteRow, TRow planetRow) {
    Employee s = (Employee) satelliteRow;
    Employee p = (Employee) planetRow;
    // Nick name, name and second number must all match; two nulls in the same field count as
    // equal.
    return Objects.equals(s.getEmployeeNickNm(), p.getEmployeeNickNm())
        && Objects.equals(s.getEmployeeNm(), p.getEmployeeNm())
        && Objects.equals(s.getEmployeeNo2(), p.getEmployeeNo2());
  }

  @Override
  protected Class<? extends TRow> getRowClass() {
    return Employee.class;
  }

}
