/*
 * Plain holder of thirteen boolean application flags, each with one getter and one setter and no
 * other logic.
 */
package net.mibetix.pos.beans;

public class JSApplicationSetting {

   /**
    * Primitive booleans default to false, so any flag that is never set reads as false.
    */
   private boolean enableSerialCardOption;
   private boolean salesCustomerDetailOpenOnPageLoad;
   private boolean scanableFastInputs;
   private boolean isPlanet;
   private boolean disableImmediateCashDifference;
   private boolean hasCrs;
   private boolean focusCardOnNoteSearch;
   private boolean strictSearch;
   private boolean voucherForVoucherOverpay;
   private boolean bookOnCreditDeactivated;
   private boolean enableDirectReportPrint;
   private boolean usesVoucherCards;
   private boolean enableItemTreeReload;

   /**
    * Each accessor pair below only reads or writes its own field, so the order in which flags are
    * set does not matter.
    */
   public boolean isBookOnCreditDeactivated() {
      return bookOnCreditDeactivated;
   }

   public void setBookOnCreditDeactivated(boolean bookOnCreditDeactivated) {
      this.bookOnCreditDeactivated = bookOnCreditDeactivated;
   }

   public boolean isVoucherForVoucherOverpay() {
      return voucherForVoucherOverpay;
   }

   public void setVoucherForVoucherOverpay(boolean voucherForVoucherOverpay) {
      this.voucherForVoucherOverpay = voucherForVoucherOverpay;
   }

   public boolean isStrictSearch() {
      return strictSearch;
   }

   public void setStrictSearch(boolean strictSearch) {
      this.strictSearch = strictSearch;
   }

   public boolean isFocusCardOnNoteSearch() {
      return focusCardOnNoteSearch;
   }

   public void setFocusCardOnNoteSearch(boolean focusCardOnNoteSearch) {
      this.focusCardOnNoteSearch = focusCardOnNoteSearch;
   }

   /**
    * Under JavaBeans naming, this pair exposes a property called hasCrs.
    */
   public boolean isHasCrs() {
      return hasCrs;
   }

   public void setHasCrs(boolean hasCrs) {
      this.hasCrs = hasCrs;
   }

   public boolean isDisableImmediateCashDifference() {
      return disableImmediateCashDifference;
   }

   public void setDisableImmediateCashDifference(boolean disableImmediateCashDifference) {
      this.disableImmediateCashDifference = disableImmediateCashDifference;
   }

   /**
    * The field is named isPlanet, but the accessors are isPlanet and setPlanet. Under JavaBeans
    * naming the property is therefore planet, not isPlanet.
    */
   public boolean isPlanet() {
      return isPlanet;
   }

   public void setPlanet(boolean isPlanet) {
      this.isPlanet = isPlanet;
   }

   public boolean isEnableSerialCardOption() {
      return enableSerialCardOption;
   }

   public void setEnableSerialCardOption(boolean enableSerialCardOption) {
      this.enableSerialCardOption = enableSerialCardOption;
   }

   public boolean isSalesCustomerDetailOpenOnPageLoad() {
      return salesCustomerDetailOpenOnPageLoad;
   }

   public void setSalesCustomerDetailOpenOnPageLoad(boolean salesCustomerDetailOpenOnPageLoad) {
      this.salesCustomerDetailOpenOnPageLoad = salesCustomerDetailOpenOnPageLoad;
   }

   public boolean isScanableFastInputs() {
      return scanableFastInputs;
   }

   public void setScanableFastInputs(boolean scanableFastInputs) {
      this.scanableFastInputs = scanableFastInputs;
   }

   public boolean isEnableDirectReportPrint() {
      return enableDirectReportPrint;
   }

   public void setEnableDirectReportPrint(boolean enableDirectReportPrint) {
      this.enableDirectReportPrint = enableDirectReportPrint;
   }

   public boolean isUsesVoucherCards() {
      return usesVoucherCards;
   }

   public void setUsesVoucherCards(boolean usesVoucherCards) {
      this.usesVoucherCards = usesVoucherCards;
   }

   public boolean isEnableItemTreeReload() {
      return enableItemTreeReload;
   }

   public void setEnableItemTreeReload(boolean enableItemTreeReload) {
      this.enableItemTreeReload = enableItemTreeReload;
   }
}
