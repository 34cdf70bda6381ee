package de.mibetix.migration;

import de.mibetix.pos.beans.PlanetMainContact;
import de.mibetix.pos.beans.PlanetMainCustomerRole;

/**
 * A casual customer of the planet: a main contact with one of its group roles (same master code).
 */
public class PlanetCasualCustomer {

  private PlanetMainContact contact;

  private PlanetMainCustomerRole role;

  public PlanetMainContact getContact() {
    return this.contact;
  }

  public void setContact(PlanetMainContact contact) {
    this.contact = contact;
  }

  public PlanetMainCustomerRole getRole() {
    return this.role;
  }

  public void setRole(PlanetMainCustomerRole role) {
    this.role = role;
  }

}
