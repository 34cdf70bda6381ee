/*
 * Sorts a map of simple accounts into voucher account codes, choosing the target by account type
 * and hint. An account without a hint fills a plain default field, an account with the hint EXT
 * fills an external default, and any other hint becomes a key in one of four origin maps. The
 * constructor creates the maps before the first mapAccounts call, which writes into them.
 */
package net.mibetix.pos.beans;

import de.mibetix.pos.beans.SimpleAccount;

import java.util.HashMap;

import net.taldatec.util.Utils;

public class OrganisedPaymentSimpleAccounts {

   // voucher
   private String defaultVoucherOut;
   private String defaultVoucherIn;
   private String defaultSalesCreditVoucherOut;
   private String defaultSalesCreditVoucherIn;
   private HashMap<String, String> voucherOriginInMap;
   private HashMap<String, String> voucherOriginOutMap;
   private HashMap<String, String> salesCreditVoucherOriginInMap;
   private HashMap<String, String> salesCreditVoucherOriginOutMap;

   private String defaultExternalVoucherOut;
   private String defaultExternalVoucherIn;
   private String defaultExternalSalesCreditVoucherOut;
   private String defaultExternalSalesCreditVoucherIn;

   private String defaultVoucherCardOut;
   private String defaultVoucherCardIn;

   /**
    * The maps must exist before mapAccounts runs, because hinted accounts are put straight into
    * them.
    */
   public OrganisedPaymentSimpleAccounts(HashMap<String, SimpleAccount> simpleAccts) {
      voucherOriginInMap = new HashMap<String, String>();
      voucherOriginOutMap = new HashMap<String, String>();
      salesCreditVoucherOriginInMap = new HashMap<String, String>();
      salesCreditVoucherOriginOutMap = new HashMap<String, String>();
      this.mapAccounts(simpleAccts);
   }

   /**
    * Each call adds to or overwrites the current state and never clears it. Defaults from an
    * earlier call stay if the new map lacks that type, and older origin entries remain. A null map
    * changes nothing. If two accounts share a type and hint, the one iterated last wins, and
    * HashMap iteration order is not fixed.
    */
   public void mapAccounts(HashMap<String, SimpleAccount> simpleAccts) {
      if (simpleAccts != null) {
         for (String key : simpleAccts.keySet()) {
            SimpleAccount sa = simpleAccts.get(key);

            // Whether Utils.isEmptyOrNull judges the hint empty decides which of the three groups
            // of targets this account can fill.
            if (Utils.isEmptyOrNull(sa.getSimpleAccountHint())) {

               // Types other than those listed are ignored. Types 23 and 24 appear only in this
               // unhinted branch, so a hinted voucher card account sets nothing.
               switch (sa.getSimpleAcctType()) {
                  case 4: {
                     this.defaultVoucherOut = sa.getSimpleAcctCd();
                     break;
                  }
                  case 5: {
                     this.defaultVoucherIn = sa.getSimpleAcctCd();
                     break;
                  }
                  // The direction pattern differs by type: type 4 fills Out and type 5 fills In,
                  // but type 21 fills In and type 22 fills Out.
                  case 21: {
                     this.defaultSalesCreditVoucherIn = sa.getSimpleAcctCd();
                     break;
                  }
                  case 22: {
                     this.defaultSalesCreditVoucherOut = sa.getSimpleAcctCd();
                     break;
                  }
                  case 23: {
                     this.defaultVoucherCardOut = sa.getSimpleAcctCd();
                     break;
                  }
                  case 24: {
                     this.defaultVoucherCardIn = sa.getSimpleAcctCd();
                     break;
                  }
               }
            }
            else {
               String hint = sa.getSimpleAccountHint();
               // The comparison is exact and case-sensitive, so a hint of ext falls through to the
               // origin maps under the key ext.
               if (hint.equals("EXT")) {
                  switch (sa.getSimpleAcctType()) {
                     case 4: {
                        this.defaultExternalVoucherOut = sa.getSimpleAcctCd();
                        break;
                     }
                     case 5: {
                        this.defaultExternalVoucherIn = sa.getSimpleAcctCd();
                        break;
                     }
                     case 21: {
                        this.defaultExternalSalesCreditVoucherIn = sa.getSimpleAcctCd();
                        break;
                     }
                     case 22: {
                        this.defaultExternalSalesCreditVoucherOut = sa.getSimpleAcctCd();
                        break;
                     }
                  }
               }
               else {
                  // The hint becomes the key. For example, a type 5 account with hint A and code X
                  // gives voucherOriginInMap the entry A to X.
                  switch (sa.getSimpleAcctType()) {
                     case 4: {
                        this.voucherOriginOutMap.put(hint, sa.getSimpleAcctCd());
                        break;
                     }
                     case 5: {
                        this.voucherOriginInMap.put(hint, sa.getSimpleAcctCd());
                        break;
                     }
                     case 21: {
                        this.salesCreditVoucherOriginInMap.put(hint, sa.getSimpleAcctCd());
                        System.err.println(" ############## put SALES_CREDIT_VOUCHER_IN " + hint);
                        break;
                     }
                     case 22: {
                        this.salesCreditVoucherOriginOutMap.put(hint, sa.getSimpleAcctCd());
                        break;
                     }
                  }
               }
            }
         }
      }
   }

   public String getDefaultVoucherOut() {
      return defaultVoucherOut;
   }

   public String getDefaultVoucherIn() {
      return defaultVoucherIn;
   }

   public String getDefaultSalesCreditVoucherOut() {
      return defaultSalesCreditVoucherOut;
   }

   public String getDefaultSalesCreditVoucherIn() {
      return defaultSalesCreditVoucherIn;
   }

   /**
    * These getters return the live maps, so changes a caller makes to them alter this object's
    * state.
    */
   public HashMap<String, String> getVoucherOriginInMap() {
      return voucherOriginInMap;
   }

   public HashMap<String, String> getVoucherOriginOutMap() {
      return voucherOriginOutMap;
   }

   public String getDefaultExternalVoucherOut() {
      return defaultExternalVoucherOut;
   }

   public String getDefaultExternalVoucherIn() {
      return defaultExternalVoucherIn;
   }

   public String getDefaultExternalSalesCreditVoucherOut() {
      return defaultExternalSalesCreditVoucherOut;
   }

   public String getDefaultExternalSalesCreditVoucherIn() {
      return defaultExternalSalesCreditVoucherIn;
   }

   public HashMap<String, String> getSalesCreditVoucherOriginInMap() {
      return salesCreditVoucherOriginInMap;
   }

   public HashMap<String, String> getSalesCreditVoucherOriginOutMap() {
      return salesCreditVoucherOriginOutMap;
   }

   public String getDefaultVoucherCardOut() {
      return defaultVoucherCardOut;
   }

   /**
    * Only the voucher card defaults have setters. A later mapAccounts call with an unhinted type
    * 23 or 24 account overwrites what was set here.
    */
   public void setDefaultVoucherCardOut(String defaultVoucherCardOut) {
      this.defaultVoucherCardOut = defaultVoucherCardOut;
   }

   public String getDefaultVoucherCardIn() {
      return defaultVoucherCardIn;
   }

   public void setDefaultVoucherCardIn(String defaultVoucherCardIn) {
      this.defaultVoucherCardIn = defaultVoucherCardIn;
   }

}
