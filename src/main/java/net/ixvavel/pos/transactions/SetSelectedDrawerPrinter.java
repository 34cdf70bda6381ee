/*
 * Saves the chosen printer name and type for the session's drawer by running a
 * TSetSelectedDrawerPrinter agent, then answers "+ok", or "-error" when anything in the try block
 * throws.
 */
package net.ixvavel.pos.transactions;

import de.mibetix.pos.db.transactions.TSetSelectedDrawerPrinter;

import java.sql.Connection;

import net.rl.obj.json.transaction.AbstractJsonSqlTransaction;
import net.rl.obj.json.transaction.IResponder;
import net.rl.obj.json.transaction.Session;

public class SetSelectedDrawerPrinter extends AbstractJsonSqlTransaction {

   private static final long serialVersionUID = 1L;

   private String sessionHash;
   private String printerNm;
   private Integer printerType;

   @Override
   public boolean requiresSession() {
      return true;
   }

   @Override
   public void executeSql(Session session, IResponder response, Connection c) throws Exception {
      try {
         TSetSelectedDrawerPrinter tr = new TSetSelectedDrawerPrinter();
         tr.setDrawerNo(session.getDrawerNo());
         // Tenant defaults to 1 when the property is missing.
         tr.setTenantNo(response.getIntProperty("tenant-no", 1));
         tr.setPosCd(response.getProperty("pos-cd"));
         tr.setPrinterType(printerType);
         tr.setPrinterNm(printerNm);
         response.executeAgent(tr);
         response.respond("+ok");
         // Returning here keeps the error reply below from also being sent after success.
         return;
      } catch (Exception ex) {
         // Any exception, including one thrown while sending "+ok", falls through to the "-error"
         // reply.
         ex.printStackTrace();
      }
      response.respond("-error");
   }

   @Override
   public String getSessionHash() {
      return this.sessionHash;
   }

   @Override
   public void setSessionHash(String sessionHash) {
      this.sessionHash = sessionHash;
   }

   public String getPrinterNm() {
      return this.printerNm;
   }

   public void setPrinterNm(String printerNm) {
      this.printerNm = printerNm;
   }

   public Integer getPrinterType() {
      return this.printerType;
   }

   public void setPrinterType(Integer printerType) {
      this.printerType = printerType;
   }

}
