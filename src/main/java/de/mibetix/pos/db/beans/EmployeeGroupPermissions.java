/*
 * Builds, per instance, a lookup from permission key codes to German display labels, filled once
 * in the constructor and handed out by the getter.
 */
package de.mibetix.pos.db.beans;

import java.util.HashMap;

public class EmployeeGroupPermissions {
  /**
   * Keys are unique codes; HashMap gives no fixed iteration order, so any listing built from it
   * may come out in any order.
   */
  private HashMap<String, String> availablePermissions = new HashMap<String, String>();
  
  /**
   * Registers fifteen entries; a repeated key would overwrite the earlier label rather than add
   * one.
   */
  public EmployeeGroupPermissions() {
    availablePermissions.put("P_CASH", "Kassieren");
    availablePermissions.put("P_MASTERDATA", "Stammdaten");
    availablePermissions.put("P_MOD_CCC_POINTS", "Kundenpunkte");
    availablePermissions.put("P_CANCEL_SALESINV", "Stornieren");
    availablePermissions.put("P_CREATE_CN", "Gutschrift erstellen");
    availablePermissions.put("P_DO_DAY_CLOSURE", "Tagesabschluss durchführen");
    availablePermissions.put("P_OPEN_DAY_CLOSURE", "Tagesabschluss öffnen");
    availablePermissions.put("P_POS_REPORT", "Filialbericht");
    availablePermissions.put("P_STATISTICS", "Statistiken");
    availablePermissions.put("P_REV_DASHBOARD", "Umsatzbarometer");
    availablePermissions.put("P_CENTRAL_CARDS", "Karten");
    availablePermissions.put("P_DEACTIVATE_VOUCHER", "Gutscheine deaktivieren");
    availablePermissions.put("P_CHANGE_TIP", "Trinkgeld ändern");
    availablePermissions.put("P_CHANGE_DASHBOARD_TIMERANGE", "Dashboard Zeit ändern");
    availablePermissions.put("P_SHOW_DASHBOARD_SUMMARY", "Dashboard Gesamt anzeigen");
  }

  /**
   * @return the available permissions
   */
  public HashMap<String, String> getAvailablePermissions() {
    // Returns the field itself, so changes made by callers alter this object's map.
    return availablePermissions;
  }

}
