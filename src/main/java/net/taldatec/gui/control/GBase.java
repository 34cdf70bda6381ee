package net.taldatec.gui.control;

import net.taldatec.client.HttpObjClient;

/**
 * What the forms of a desktop share: the logged-in client, the server's URL and the current language.
 */
public class GBase {

  private final HttpObjClient client;

  private final String urlString;

  private final GLanguage currentLanguage;

  public GBase(HttpObjClient client, String urlString, GLanguage currentLanguage) {
    this.client = client;
    this.urlString = urlString;
    this.currentLanguage = currentLanguage;
  }

  public HttpObjClient getClient() {
    return this.client;
  }

  public String getUrlString() {
    return this.urlString;
  }

  public GLanguage getCurrentLanguage() {
    return this.currentLanguage;
  }

}
