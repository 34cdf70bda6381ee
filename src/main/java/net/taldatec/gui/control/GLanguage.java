package net.taldatec.gui.control;

/**
 * The texts of the forms in the current language. There are no translations: each text is its key.
 */
public class GLanguage {

  public String getText(String formId, String key) {
    return key;
  }

}
