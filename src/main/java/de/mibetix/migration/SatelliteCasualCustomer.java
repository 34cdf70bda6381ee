package de.mibetix.migration;

import de.mibetix.pos.beans.Contact;
import de.mibetix.pos.beans.CustomerRole;

/**
 * A casual customer of a satellite: a contact with one of its group roles.
 */
public class SatelliteCasualCustomer {

  private Contact contact;

  private CustomerRole role;

  public Contact getContact() {
    return this.contact;
  }

  public void setContact(Contact contact) {
    this.contact = contact;
  }

  public CustomerRole getRole() {
    return this.role;
  }

  public void setRole(CustomerRole role) {
    this.role = role;
  }

}
