/*
 * Builds a cash count for one POS session and drawer and compares it with the cash end recorded
 * for that session. At level 0 it reads the stored snapshot rows for the session. At level 1 or
 * higher it builds snapshots from the client's per-denomination counts in amountList, or one
 * snapshot from cashAmountDesc when amountList is null or empty, and at level 2 it also stores
 * them through a separate agent. The snapshots are then summed and the PosSession row is read to
 * compute the difference. The result keeps level -1 unless the try block reaches its last step.
 */
package net.ixvavel.pos.transactions;

import de.mibetix.pos.beans.PosSession;
import de.mibetix.pos.beans.PosSessionCashSnapshot;
import de.mibetix.pos.db.transactions.TStorePosSessionCashProtocol;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.util.Hashtable;
import java.util.Vector;

import net.taldatec.transaction.CacheTable;
import net.rl.obj.json.transaction.AbstractJsonSqlTransaction;
import net.rl.obj.json.transaction.IResponder;
import net.rl.obj.json.transaction.Session;
import net.ixvavel.tools.DoubleUtils;
import net.mibetix.pos.beans.JSSessionCashProtocolResult;

public class RequestSessionCashProtocol extends AbstractJsonSqlTransaction {

   private static final long serialVersionUID = 1L;

   private Integer posSessionId;
   private Integer level;
   private Hashtable<String, Integer> amountList;
   private String cashAmountDesc;
   private String mode;

   private String sessionHash;

   @Override
   public boolean requiresSession() {
      return true;
   }

   @Override
   public String getSessionHash() {
      return this.sessionHash;
   }

   @Override
   public void setSessionHash(String sessionHash) {
      this.sessionHash = sessionHash;
   }

   @Override
   public void executeSql(Session session, IResponder response, Connection c) throws Exception {
      PreparedStatement ps = null;
      ResultSet r = null;
      JSSessionCashProtocolResult cashProtocolResult = new JSSessionCashProtocolResult();
      // -1 marks an unfinished result and is replaced with the real level only at the end of the
      // try block, so a null posSessionId or a caught exception leaves it at -1.
      cashProtocolResult.setLevel(Integer.valueOf(-1));
      try {

         // A missing level is treated as 0, meaning read what is already stored.
         if (this.level == null) {
            this.level = Integer.valueOf(0);
         }

         // The mode is echoed back only when the request is not a plain read.
         if (this.level != 0) {
            cashProtocolResult.setMode(getMode());
         }

         if (posSessionId != null) {
            Vector<PosSessionCashSnapshot> protocolList = new Vector<PosSessionCashSnapshot>();
            if (this.level == 0) {
               CacheTable ct = response.getCache().getCacheTable(PosSessionCashSnapshot.class.getName());
               String sql = " select " + ct.getColumnList(null);
               sql += " FROM " + ct.getTableName();
               sql += "  WHERE tenant_no = ? AND pos_cd = ? AND pos_session_id = ? AND drawer_no = ?";
               System.err.println("SQL: " + sql);
               ps = c.prepareStatement(sql);
               int qp = 1;
               // Bind order must match the placeholders in the WHERE clause: tenant (default 1),
               // pos code, session id, then drawer number from the session.
               ps.setInt(qp++, response.getIntProperty("tenant-no", 1));
               ps.setString(qp++, response.getProperty("pos-cd"));
               ps.setInt(qp++, this.posSessionId);
               ps.setInt(qp++, session.getDrawerNo());
               r = ps.executeQuery();
               while (r.next()) {
                  PosSessionCashSnapshot pscp = new PosSessionCashSnapshot();
                  // The getResult call with start column 1 fills the bean from the columns named
                  // in getColumnList.
                  ct.getResult(pscp, r, 1);
                  protocolList.add(pscp);
               }
            }
            else if (this.level >= 1) {
               // Each entry maps a key such as "20_euro" or "50_cent" to a count; entries whose
               // count is null or not positive map to null and are dropped.
               if (amountList != null && amountList.size() > 0) {
                  for (String key : amountList.keySet()) {
                     PosSessionCashSnapshot pscp = mapJsDataToPosSessionCashProtocol(key, amountList.get(key));
                     if (pscp != null) {
                        pscp.setTenantNo(response.getIntProperty("tenant-no", 1));
                        pscp.setPosCd(response.getProperty("pos-cd"));
                        pscp.setPosSessionId(this.posSessionId);
                        pscp.setDrawerNo(session.getDrawerNo());
                        protocolList.add(pscp);
                     }
                  }
               }
               else {
                  // no note breakdown given, use the entered cash amount
                  PosSessionCashSnapshot pscp = new PosSessionCashSnapshot();
                  pscp.setTenantNo(response.getIntProperty("tenant-no", 1));
                  pscp.setPosCd(response.getProperty("pos-cd"));
                  pscp.setPosSessionId(this.posSessionId);
                  pscp.setDrawerNo(session.getDrawerNo());
                  pscp.setCashAmount(DoubleUtils.parse(cashAmountDesc, 0.0));
                  protocolList.add(pscp);
               }

               // Only level 2 persists the list; level 1 only computes and returns the figures.
               if (this.level == 2) {
                  // store cash protocol.
                  TStorePosSessionCashProtocol store = new TStorePosSessionCashProtocol();
                  store.setJsSession(session);
                  store.setPosCd(response.getProperty("pos-cd"));
                  store.setTenantNo(response.getIntProperty("tenant-no", 1));
                  store.setCashProtocolList(protocolList);
                  store.setPosSessionId(this.posSessionId);
                  store.setDrawerNo(session.getDrawerNo());
                  response.executeAgent(store);
                  // Reached only if executeAgent returns without throwing, so stored stays unset
                  // on failure.
                  cashProtocolResult.setStored(Boolean.valueOf(true));
               }
            }

            Double totalAmount = 0d;
            for (PosSessionCashSnapshot pscp : protocolList) {
               // Only denomination snapshots are listed per unit; the single snapshot built from
               // cashAmountDesc has no unit and counts only toward the total.
               if (pscp.getCashNoteUnit() != null && pscp.getCashNoteAmount() != null) {
                  cashProtocolResult.addCashProtocol(mapDataToJs(pscp), pscp.getCashNoteAmount());
               }
               totalAmount = DoubleUtils.add(totalAmount, pscp.getCashAmount(), 100L);
            }
            cashProtocolResult.setSumCashProtocol(totalAmount);

            CacheTable ctps = response.getCache().getCacheTable(PosSession.class.getName());
            PosSession posSessionKey = new PosSession();
            posSessionKey.setTenantNo(response.getIntProperty("tenant-no", 1));
            posSessionKey.setPosCd(response.getProperty("pos-cd"));
            posSessionKey.setPosSessionId(this.posSessionId);
            posSessionKey.setDrawerNo(session.getDrawerNo());
            PosSession posSession = new PosSession();
            // The key uses the same tenant, pos code, session id and drawer as the snapshots, so
            // the recorded cash end belongs to the counted drawer.
            ctps.read(c, posSessionKey, posSession);
            cashProtocolResult.setSumCashPos(posSession.getCashEnd());
            // Difference is counted minus recorded, e.g. a count of 250.00 against a cash end of
            // 245.50 gives 4.50, and a shortfall gives a negative value.
            cashProtocolResult.setCashProtocolDiff(DoubleUtils.substract(cashProtocolResult.getSumCashProtocol(), cashProtocolResult.getSumCashPos(), 100L));
            cashProtocolResult.doubleToString();
            cashProtocolResult.setLevel(level);
         }

      } catch (Exception tex) {
         // The exception is not rethrown; the client still gets the result at level -1 with
         // whatever fields were set.
         tex.printStackTrace();
      } finally {
         close(r);
         close(ps);
      }
      response.respond(cashProtocolResult);
   }

   /**
    * Turns one client entry into a snapshot, e.g. ("50_cent", 3) gives unit 0.5 and amount 1.5,
    * and ("20_euro", 2) gives unit 20 and amount 40. Any suffix other than "cent" is read as whole
    * units. The key must contain an underscore, otherwise keyMap[1] is out of range and the error
    * ends in executeSql's catch.
    */
   private PosSessionCashSnapshot mapJsDataToPosSessionCashProtocol(String key, Integer value) {
      if (value != null && value > 0) {
         PosSessionCashSnapshot pscp = new PosSessionCashSnapshot();
         String[] keyMap = key.split("_");
         if (keyMap[1].equals("cent")) {
            pscp.setCashNoteUnit(DoubleUtils.divide(new Double(keyMap[0]).doubleValue(), 100d, 100L));
         }
         else {
            pscp.setCashNoteUnit(new Double(keyMap[0]));
         }
         pscp.setCashNoteAmount(value);
         pscp.setCashAmount(DoubleUtils.multiply(pscp.getCashNoteUnit(), pscp.getCashNoteAmount().doubleValue(), 100L));
         return pscp;
      }
      return null;
   }

   /**
    * Reverses the key format for the response: a unit below 1 becomes cents, so 0.5 gives
    * "50_cent", and any other unit is truncated to an int with the suffix "euro", so 20.0 gives
    * "20_euro". The unit must be non-null, which the caller checks first.
    */
   private String mapDataToJs(PosSessionCashSnapshot pscp) {
      String suffix = "euro";
      int intValue;
      if (pscp.getCashNoteUnit() < 1) {
         suffix = "cent";
         intValue = DoubleUtils.multiply(pscp.getCashNoteUnit(), 100d, 100L).intValue();
      }
      else {
         intValue = pscp.getCashNoteUnit().intValue();
      }
      return intValue + "_" + suffix;
   }

   public void setPosSessionId(Integer posSessionId) {
      this.posSessionId = posSessionId;
   }

   /**
    * @return the level
    */
   public Integer getLevel() {
      return this.level;
   }

   /**
    * @param level
    *           the level to set
    */
   public void setLevel(Integer level) {
      this.level = level;
   }

   /**
    * @return the amountList
    */
   public Hashtable<String, Integer> getAmountList() {
      return this.amountList;
   }

   /**
    * @param amountList
    *           the amountList to set
    */
   public void setAmountList(Hashtable<String, Integer> amountList) {
      this.amountList = amountList;
   }

   /**
    * @return the mode
    */
   public String getMode() {
      return this.mode;
   }

   /**
    * @param mode
    *           the mode to set
    */
   public void setMode(String mode) {
      this.mode = mode;
   }

}
