/*
 * Serializable request bean that carries a treatment id, a contact number, a timestamp and a list
 * of treatment groups. It only stores and returns these values, with no checks or defaults, so
 * each field starts as null.
 */
package net.ixvavel.pos.transactions.customertreatments.modify.requestbeans;

import java.io.Serializable;
import java.util.Date;
import java.util.Vector;

import net.ixvavel.pos.transactions.customertreatments.beans.JsCustomerTreatmentGroup;

public class StoreCustomerTreatmentRequest implements Serializable {

   private static final long serialVersionUID = 1L;

   private Integer treatmentId;
   private Integer contactNo;
   /**
    * The setter keeps the caller's list itself rather than a copy, so later changes the caller
    * makes to it show through the getter.
    */
   private Vector<JsCustomerTreatmentGroup> jsCustomerTreatmentGroups;
   private Date treatmentTs;

   public Integer getContactNo() {
      return contactNo;
   }

   public void setContactNo(Integer contactNo) {
      this.contactNo = contactNo;
   }

   public Integer getTreatmentId() {
      return treatmentId;
   }

   public void setTreatmentId(Integer treatmentId) {
      this.treatmentId = treatmentId;
   }

   public Date getTreatmentTs() {
      return treatmentTs;
   }

   public Vector<JsCustomerTreatmentGroup> getJsCustomerTreatmentGroups() {
      return jsCustomerTreatmentGroups;
   }

   public void setJsCustomerTreatmentGroups(Vector<JsCustomerTreatmentGroup> jsCustomerTreatmentGroups) {
      this.jsCustomerTreatmentGroups = jsCustomerTreatmentGroups;
   }

}
