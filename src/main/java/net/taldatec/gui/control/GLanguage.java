package net.taldatec.gui.control;

import java.io.IOException;
import java.io.InputStream;
import java.io.UncheckedIOException;
import java.util.Properties;

/**
 * The texts of the forms in the current language, from the resource gui-texts.properties
 * (<code>formId.key=text</code>). A key without a text is its own text.
 */
public class GLanguage {

  private final Properties texts = new Properties();

  public GLanguage() {
    try (InputStream in = GLanguage.class.getResourceAsStream("/gui-texts.properties")) {
      this.texts.load(in);
    }
    catch (IOException e) {
      throw new UncheckedIOException(e);
    }
  }

  public String getText(String formId, String key) {
    return this.texts.getProperty(formId + "." + key, key);
  }

}
