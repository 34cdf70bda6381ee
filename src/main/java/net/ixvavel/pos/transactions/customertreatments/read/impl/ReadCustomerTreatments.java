/*
 * Reads a contact's stored treatments for the current tenant and POS code and returns them as a
 * tree: each treatment holds its groups, and each group holds its field values. readData unpacks
 * the request, passes its filters to readTreatments and wraps the result in a response.
 * readTreatments builds one joined SQL query in which each optional filter adds both SQL text and
 * a bind parameter, then folds the flat rows into the tree. SQL errors surface as
 * TransactException with code 14, and the connection is left open for the caller.
 */
package net.ixvavel.pos.transactions.customertreatments.read.impl;

import de.mibetix.pos.db.beans.PosContext;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Timestamp;
import java.util.Date;
import java.util.Vector;

import net.taldatec.transaction.Cache;
import net.taldatec.transaction.TransactException;
import net.ixvavel.pos.transactions.customertreatments.beans.JsCustomerTreatment;
import net.ixvavel.pos.transactions.customertreatments.beans.JsCustomerTreatmentGroup;
import net.ixvavel.pos.transactions.customertreatments.beans.JsCustomerTreatmentGroupField;
import net.ixvavel.pos.transactions.customertreatments.read.requestbeans.ReadCustomerTreatmentsRequest;
import net.ixvavel.pos.transactions.customertreatments.read.responsebeans.ReadCustomerTreatmentsResponse;

public class ReadCustomerTreatments {

   /**
    * The request's values are passed on unchanged, and a null group id, date or treatment id drops
    * that filter. The contact number is unboxed for setInt, so it must not be null.
    */
   public ReadCustomerTreatmentsResponse readData(Cache cache, Connection connection,
         PosContext posContext, ReadCustomerTreatmentsRequest requestData) throws TransactException {
      ReadCustomerTreatmentsResponse requestResponse = new ReadCustomerTreatmentsResponse();

      requestResponse.setJsCustomerTreatments(this.readTreatments(connection, posContext, requestData.getContactNo(),
            requestData.getTreatmentGroupId(), requestData.getTreatmentTs(), requestData.getCustomerTreatmentId()));

      return requestResponse;
   }

   /**
    * Each result row holds one field value together with its group and treatment columns. The loop
    * rebuilds the tree by comparing ids with the previous row only. Rows of one treatment and one
    * group must therefore arrive next to each other, so the rows are ordered by treatment and group
    * after the timestamp.
    */
   private Vector<JsCustomerTreatment> readTreatments(Connection connection, PosContext posContext,
         Integer contactNo, Integer requestedTreatmentGroupId, Date treatmentTs, Integer customerTreatmentId)
         throws TransactException {
      PreparedStatement ps = null;
      ResultSet rs = null;

      Vector<JsCustomerTreatment> jsCustomerTreatments = new Vector<JsCustomerTreatment>();
      try {
         String sql = "";
         sql += " SELECT ct.treatment_id, ctg.treatment_group_id, ct.contact_no, ct.treatment_ts ";
         sql += ", ctg.employee_no, e.employee_nm, ctg.operating_employee_no,oe.employee_nm, ctg.comment , tg.treatment_group_nm ";
         sql += ", ctgf.treatment_group_field_id,ctgf.treatment_group_field_value ,tgf.treatment_group_field_nm ";
         sql += " FROM customer_treatments ct ";
         sql += " JOIN customer_treatment_groups ctg ";
         sql += " ON  ct.tenant_no = ctg.tenant_no AND ct.pos_cd = ctg.pos_cd AND ct.treatment_id = ctg.treatment_id ";
         sql += " JOIN treatment_groups tg ";
         sql += " ON  tg.tenant_no = ctg.tenant_no AND tg.pos_cd = ctg.pos_cd AND tg.treatment_group_id = ctg.treatment_group_id ";
         sql += " LEFT JOIN employees e ";
         sql += " ON  e.tenant_no = ctg.tenant_no AND e.company_no = ctg.company_no AND e.employee_no = ctg.employee_no ";
         sql += " LEFT JOIN employees oe ";
         sql += " ON  oe.tenant_no = ctg.tenant_no AND oe.company_no = ctg.company_no AND oe.employee_no = ctg.operating_employee_no ";
         sql += " JOIN customer_treatment_group_fields ctgf ";
         sql += " ON  ctgf.tenant_no = ctg.tenant_no AND ctgf.pos_cd = ctg.pos_cd AND ctgf.treatment_id = ctg.treatment_id AND ctgf.treatment_group_id = ctg.treatment_group_id ";
         sql += " JOIN treatment_group_fields tgf ";
         sql += " ON  tgf.tenant_no = ctgf.tenant_no AND tgf.pos_cd = ctgf.pos_cd AND tgf.treatment_group_id = ctgf.treatment_group_id AND tgf.treatment_group_field_id = ctgf.treatment_group_field_id ";
         // The group filter is a second join on customer_treatment_groups, not a condition on ctg.
         // A treatment that contains the requested group is therefore returned with all of its
         // groups, not just the matching one.
         if (requestedTreatmentGroupId != null) {
            sql += " JOIN customer_treatment_groups ctg2 ";
            sql += " ON  ct.tenant_no = ctg2.tenant_no AND ct.pos_cd = ctg2.pos_cd AND ct.treatment_id = ctg2.treatment_id AND ctg2.treatment_group_id = ?";
         }
         sql += " WHERE ct.tenant_no = ? AND ct.pos_cd = ? AND ct.contact_no = ? ";
         if (treatmentTs != null) {
            // Casting both sides to DATE compares calendar days only, so a treatment at any time
            // on the requested day matches.
            sql += " AND cast(ct.treatment_ts as DATE) = cast (? AS DATE) ";
         }
         if (customerTreatmentId != null) {
            sql += " AND ct.treatment_id = ? ";
         }
         // Sorting by treatment_ts descending puts the newest treatments first in the returned
         // vector.
         sql += " ORDER BY ct.treatment_ts desc, ct.treatment_id, ctg.treatment_group_id ";

         ps = connection.prepareStatement(sql);
         // Placeholders are bound by their position in the SQL text, so the binding order below
         // must mirror how the SQL was built. The ctg2 group id sits in the JOIN and therefore
         // comes before the WHERE parameters.
         int qp = 1;
         if (requestedTreatmentGroupId != null) {
            ps.setInt(qp++, requestedTreatmentGroupId);
         }
         ps.setInt(qp++, posContext.getTenantNo());
         ps.setString(qp++, posContext.getPosCd());
         ps.setInt(qp++, contactNo);
         if (treatmentTs != null) {
            // Only the day part of this value counts, because of the DATE cast in the query.
            ps.setTimestamp(qp++, new Timestamp(treatmentTs.getTime()));
         }
         if (customerTreatmentId != null) {
            ps.setInt(qp++, customerTreatmentId);
         }

         rs = ps.executeQuery();
         int rp = 1;

         JsCustomerTreatment jsCustomerTreatment = null;
         JsCustomerTreatmentGroup jsCustomerTreatmentGroup = null;
         JsCustomerTreatmentGroupField jsCustomerTreatmentGroupField = null;

         while (rs.next()) {
            // rp is a column cursor that must move one step for every selected column, in SELECT
            // order, including columns that are skipped. There are 13 columns: ids 1-2, contact
            // and timestamp 3-4, group data 5-10 and field data 11-13.
            rp = 1;
            Integer treatmentId = new Integer(rs.getInt(rp++));
            Integer treatmentGroupId = new Integer(rs.getInt(rp++));

            // For a repeated treatment, columns 3 and 4 are skipped, moving rp from 3 to 5. For a
            // new treatment, rp++ skips contact_no and the timestamp is read from column 4.
            if (jsCustomerTreatment != null && jsCustomerTreatment.getTreatmentId().equals(treatmentId)) {
               rp += 2;
            }
            else {
               jsCustomerTreatment = new JsCustomerTreatment();
               rp++;
               jsCustomerTreatment.setTreatmentId(treatmentId);
               jsCustomerTreatment.setTreatmentTs(new Date(rs.getTimestamp(rp++).getTime()));

               jsCustomerTreatments.add(jsCustomerTreatment);
            }

            // The treatment id is compared as well, because the same group id can occur under
            // different treatments. With rows (T1,G1) then (T2,G1), checking the group id alone
            // would attach T2's field to T1's group.
            if (jsCustomerTreatmentGroup != null
                  && jsCustomerTreatmentGroup.getTreatmentId().equals(treatmentId)
                  && jsCustomerTreatmentGroup.getTreatmentGroupId().equals(treatmentGroupId)) {
               // Skips the six group columns 5-10 so that rp lands on the first field column, 11.
               rp += 6;
            }
            else {
               jsCustomerTreatmentGroup = new JsCustomerTreatmentGroup();
               jsCustomerTreatmentGroup.setTreatmentId(treatmentId);
               jsCustomerTreatmentGroup.setTreatmentGroupId(treatmentGroupId);

               // getInt returns 0 for SQL NULL, so a missing employee number becomes 0. Names come
               // through the LEFT JOINs and are null when no employee row matches.
               jsCustomerTreatmentGroup.setEmployeeNo(new Integer(rs.getInt(rp++)));
               jsCustomerTreatmentGroup.setEmployeeNm(rs.getString(rp++));

               jsCustomerTreatmentGroup.setOperatingEmployeeNo(new Integer(rs.getInt(rp++)));
               jsCustomerTreatmentGroup.setOperatingEmployeeNm(rs.getString(rp++));

               jsCustomerTreatmentGroup.setComment(rs.getString(rp++));
               jsCustomerTreatmentGroup.setTreatmentGroupNm(rs.getString(rp++));

               jsCustomerTreatment.addJsCustomerTreatmentGroup(jsCustomerTreatmentGroup);
            }

            // Each row adds exactly one field. For example, T1 with group G1 holding fields F1 and
            // F2, plus group G2 holding F3, gives three rows and builds one treatment, two groups
            // and three fields.
            jsCustomerTreatmentGroupField = new JsCustomerTreatmentGroupField();
            jsCustomerTreatmentGroupField.setTreatmentId(treatmentId);
            jsCustomerTreatmentGroupField.setTreatmentGroupId(treatmentGroupId);
            jsCustomerTreatmentGroupField.setTreatmentGroupFieldId(new Integer(rs.getInt(rp++)));
            jsCustomerTreatmentGroupField.setTreatmentGroupFieldValue(rs.getString(rp++));
            jsCustomerTreatmentGroupField.setTreatmentGroupFieldNm(rs.getString(rp++));

            jsCustomerTreatmentGroup.addJsCustomerTreatmentGroupField(jsCustomerTreatmentGroupField);
         }
         return jsCustomerTreatments;
      }
      catch (SQLException e) {
         throw new TransactException(14, "SQL error", e);
      }
      finally {
         // Errors while closing are ignored, so they cannot replace the return value or the
         // TransactException that is already under way.
         if (ps != null) {
            try {
               ps.close();
            }
            catch (Exception e) {
            }
         }
         if (rs != null) {
            try {
               rs.close();
            }
            catch (Exception e) {
            }
         }
      }
   }
}
