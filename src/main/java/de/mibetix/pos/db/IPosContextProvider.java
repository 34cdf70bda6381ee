package de.mibetix.pos.db;

/**
 * Where a piece of work happens: tenant, till, company, department and business unit.
 */
public interface IPosContextProvider {

  Integer getTenantNo();

  String getPosCd();

  Integer getCompanyNo();

  Integer getDepartmentNo();

  Integer getBusinessunitNo();

}
