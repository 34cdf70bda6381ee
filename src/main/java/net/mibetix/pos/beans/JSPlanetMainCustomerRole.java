/*
 * Extends its parent role bean with a customer group name and a way to fill several inherited
 * fields from a linked contact.
 */
package net.mibetix.pos.beans;

import net.ixvavel.pos.beans.GJSPlanetMainCustomerRole;

public class JSPlanetMainCustomerRole extends GJSPlanetMainCustomerRole {

   private static final long serialVersionUID = 1L;

   private String customerGroupNm;

   /**
    * Copies eight values from the linked contact onto this object, and a null contact leaves the
    * object unchanged. customerGroupNm is not set here, so it has to be set separately.
    */
   public void setJSLinkedContact(JSLinkedContact linkedContact) {
      if (linkedContact != null) {
         this.setTenantNo(linkedContact.getTenantNo());
         this.setMasterCd(linkedContact.getMasterCd());
         this.setCustomerGroupNo(linkedContact.getCustomerGroupNo());
         this.setBirthday(linkedContact.getBirthday());
         this.setComment(linkedContact.getComment());
         this.setImported(linkedContact.getImported());
         this.setUnselectable(linkedContact.getUnselectable());
         this.setNotes(linkedContact.getNotes());
      }
   }

   public String getCustomerGroupNm() {
      return customerGroupNm;
   }

   public void setCustomerGroupNm(String customerGroupNm) {
      this.customerGroupNm = customerGroupNm;
   }

}
