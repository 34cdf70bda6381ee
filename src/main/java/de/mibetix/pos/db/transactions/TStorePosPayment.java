/*
 * Validates the input keys, then looks up the session of the till and drawer through
 * TCheckForOpenPosSession; a session with an end timestamp is treated as absent. For a cash payout
 * without a sales or purchase invoice, it first reads the session's payment statistics and refuses
 * the payment if it exceeds the day's cash end. Otherwise it assigns the next payment id in the
 * session, stamps the bean, inserts it through the PosPayment cache table and writes an audit
 * entry. Finally it recomputes the session totals with TUpdatePosSessionStatistics on the same
 * connection, so the new payment is included.
 */
package de.mibetix.pos.db.transactions;

import de.mibetix.pos.beans.PosPayment;
import de.mibetix.pos.beans.PosSession;

import java.io.Serializable;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.Date;

import net.taldatec.transaction.Cache;
import net.taldatec.transaction.CacheTable;
import net.taldatec.transaction.TransactException;
import net.taldatec.transaction.Transaction;
import net.taldatec.util.Utils;
import net.rl.obj.json.transaction.Session;
import net.mibetix.pos.beans.PaymentStatisticReport;
import net.mibetix.tools.AuditLog;

/**
 * Stores one POS payment in the open session of the given till and drawer and recomputes the
 * session's totals. Outcome is read through
 * executeCache: null on success, "-noPosSession" when no open session exists, "-cashOutToHigh"
 * when a cash payout exceeds the cash on hand.
 */
public class TStorePosPayment extends Transaction {

   /**
    * tenantNo, posCd and drawerNo select the session and are copied onto the payment as its key.
    */
   private Integer   tenantNo;
   private String    posCd;
   private Integer   drawerNo;
   private Session   jsSession;

   /**
    * Used only to scope the statistics read for the cash payout check.
    */
   private Integer   companyNo;
   private Integer   departmentNo;

   /**
    * The caller's bean; it is modified in place before being inserted.
    */
   private PosPayment  posPayment;

   /**
    * Outcome kept for executeCache; it stays null on success.
    */
   private Serializable returnValue = null;

   /**
    * generated serial version id
    */
   private static final long serialVersionUID = 1L;

   public Serializable executeSQL(Connection connection, Cache cache) throws TransactException {
      // Each missing required input aborts with error code 14 before any database access.
      if (this.tenantNo == null) {
         throw new TransactException(14, "no tenantNo given");
      }
      if (this.posCd == null) {
         throw new TransactException(14, "no posCd given");
      }
      if (this.departmentNo == null) {
         throw new TransactException(14, "no departmentNo given");
      }
      if (this.companyNo == null) {
         throw new TransactException(14, "no companyNo given");
      }
      if (this.posPayment == null) {
         throw new TransactException(14, "no posPayment given");
      }

      TCheckForOpenPosSession tCheck = new TCheckForOpenPosSession();
      tCheck.setPosCd(this.posCd);
      tCheck.setTenantNo(this.tenantNo);
      tCheck.setDrawerNo(this.drawerNo);
      // Runs on this transaction's connection rather than as a separate transaction.
      PosSession posSession = (PosSession) tCheck.executeSQL(connection, cache);

      // A session that has been ended counts as no open session, which leads to the
      // "-noPosSession" result below.
      if (posSession != null && posSession.getSessionEndTs() != null) {
         posSession = null;
      }

      if (posSession != null) {

         PreparedStatement ps = null;
         // check if can pay out cash
         TReadPaymentSessionStatistics trSessionData = new TReadPaymentSessionStatistics();
         trSessionData.setPosCd(posSession.getPosCd());
         trSessionData.setDrawerNo(posSession.getDrawerNo());
         trSessionData.setCompanyNo(this.companyNo);
         trSessionData.setDepartmentNo(this.departmentNo);
         trSessionData.setPosSessionId(posSession.getPosSessionId());
         trSessionData.setTenantNo(posSession.getTenantNo());
         // The statistics are read before the new payment exists, so the cash end does not yet
         // include it.
         PaymentStatisticReport psr = (PaymentStatisticReport) trSessionData.executeSQL(connection,cache);

         // cash payment (type 1) paid out (direction 2) without an invoice
         if (posPayment.getPaymentType().intValue() == 1 
            && posPayment.getSalesInvId()==null 
            && posPayment.getPurchaseInvId()==null 
            && posPayment.getPaymentDirection().intValue() == 2) {
            
            System.err.println(Utils.coalesce(psr.getDayCashEnd(posSession.getSessionStartTs()), new Double(0)).doubleValue());
            System.err.println(Utils.coalesce(posPayment.getPayment(), new Double(0)).doubleValue());
            // Both sides are passed to Utils.coalesce with 0 as the fallback. Example: with a cash
            // end of 80.00, a payout of 100.00 gives 100 > 80, so the payment is rejected and
            // nothing is written; a payout of exactly 80.00 passes.
            if (Utils.coalesce(posPayment.getPayment(), new Double(0)).doubleValue() > Utils.coalesce(psr.getDayCashEnd(posSession.getSessionStartTs()), new Double(0)).doubleValue()) {
               returnValue  = "-cashOutToHigh";
               return returnValue;
            }
          }
         
         ResultSet r = null;
         try {

            CacheTable ct = cache.getCacheTable(PosPayment.class.getName());

            // Payment ids are numbered per tenant, till, drawer and session, not globally.
            String sql = "select max(pos_payment_id) from " + ct.getTableName() + " where tenant_no = ? AND pos_cd = ? AND drawer_no = ? AND pos_session_id = ? ";
            ps = connection.prepareStatement(sql);
            int qp = 1;
            ps.setInt(qp++, this.tenantNo);
            ps.setString(qp++, this.posCd);
            ps.setInt(qp++, this.drawerNo);
            ps.setInt(qp++, posSession.getPosSessionId());
            r = ps.executeQuery();

            // An aggregate without group by returns one row even for an empty session, and its
            // NULL maximum reads as 0 through getInt. So the first payment gets id 1, and the
            // payment after id 4 gets 5.
            Integer newPosPaymentId = new Integer(1);

            if (r.next()) {
               newPosPaymentId = new Integer(r.getInt(1) + 1);
            }

            // neue Zahlung anlegen

            this.close(r);
            // Closed before the insert; the second close in finally has no effect on an already
            // closed statement or result set.
            this.close(ps);

            this.posPayment.setTenantNo(this.tenantNo);
            this.posPayment.setPosCd(this.posCd);
            this.posPayment.setDrawerNo(this.drawerNo);
            // The payment time is set at store time, replacing any value the caller put on the
            // bean.
            this.posPayment.setPaymentTs(new Date());
            this.posPayment.setPosSessionId(posSession.getPosSessionId());
            this.posPayment.setPosPaymentId(newPosPaymentId);
            // jsSession must be set, because its employee name is copied onto the payment and it
            // is passed to the audit log.
            this.posPayment.setEmployeeNm(this.jsSession.getEmployeeNm());

            PosPayment newsipay = (PosPayment) cache.getCacheTable(PosPayment.class.getName()).insert(connection, this.posPayment, false);
            // The audit record key joins session id and payment id with a dot; for example,
            // session 7 and payment 3 give "7.3".
            AuditLog.writeAuditLog(this.jsSession, cache, connection, newsipay.getTenantNo(), newsipay.getPosCd(), 0, 0, ct.getTableName(), newsipay.getPosSessionId() + "." + newsipay.getPosPaymentId(), "add", "");

         }
         catch (SQLException e) {
            throw new TransactException(14, e);
         }
         finally {
            this.close(r);
            this.close(ps);
         }
         try {
            // The clone becomes the row whose totals are recomputed, while the session read above
            // is passed as the old row.
            PosSession newPosSession = (PosSession) posSession.clone();
            TUpdatePosSessionStatistics tu = new TUpdatePosSessionStatistics();
            tu.setRow(newPosSession);
            tu.setOldRow(posSession);
            tu.executeSQL(connection, cache);
         }
         catch (CloneNotSupportedException e) {
            throw new TransactException(14, e);
         }

      }
      else {
         returnValue = "-noPosSession";
      }
      return returnValue;
   }

   /**
    * schließt ein preparedStatement
    */
   protected void close(PreparedStatement ps) {
      if (ps != null) {
         try {
            ps.close();
         }
         catch (SQLException e1) {
         }
      }
   }

   /**
    * schließt ein resultSet
    */
   protected void close(ResultSet r) {
      if (r != null) {
         try {
            r.close();
         }
         catch (SQLException e1) {
         }
      }
   }

   /**
    * @return tenantNo
    */
   public Integer getTenantNo() {
      return this.tenantNo;
   }

   /**
    * @param tenantNo
    */
   public void setTenantNo(Integer tenantNo) {
      this.tenantNo = tenantNo;
   }

   public String getPosCd() {
      return this.posCd;
   }

   /**
    * @param posCd
    */
   public void setPosCd(String posCd) {
      this.posCd = posCd;
   }

   /**
    * @return the jsSession
    */
   public Session getJsSession() {
      return this.jsSession;
   }

   /**
    * @param jsSession
    */
   public void setJsSession(Session jsSession) {
      this.jsSession = jsSession;
   }

   public PosPayment getPosPayment() {
      return this.posPayment;
   }

   public void setPosPayment(PosPayment posPayment) {
      this.posPayment = posPayment;
   }

   /**
    * Returns the result of the last executeSQL run on this instance.
    */
   public Serializable executeCache(Cache cache) throws TransactException {
      return this.returnValue;
   }

   /**
    * @return Returns the drawerNo.
    */
   public Integer getDrawerNo() {
      return this.drawerNo;
   }

   /**
    * @param drawerNo
    *           The drawerNo to set.
    */
   public void setDrawerNo(Integer drawerNo) {
      this.drawerNo = drawerNo;
   }

   /**
    * @return Returns the companyNo.
    */
   public Integer getCompanyNo() {
      return this.companyNo;
   }

   /**
    * @param companyNo
    *           The companyNo to set.
    */
   public void setCompanyNo(Integer companyNo) {
      this.companyNo = companyNo;
   }

   /**
    * @return Returns the departmentNo.
    */
   public Integer getDepartmentNo() {
      return this.departmentNo;
   }

   /**
    * @param departmentNo
    *           The departmentNo to set.
    */
   public void setDepartmentNo(Integer departmentNo) {
      this.departmentNo = departmentNo;
   }
}
