package de.mibetix.pos.server;

import java.io.Serializable;
import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.util.Properties;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

import net.taldatec.transaction.ITrustProvider;

/**
 * The server's ITrustProvider: signs with HMAC-SHA256 under the key of the setting "trust-key"
 * (tenant and pos code when it is missing). The key is transient, so a transaction that is pushed
 * to the clients carries no key.
 */
public class PosTrustProvider implements ITrustProvider, Serializable {

  private static final long serialVersionUID = 1L;

  private final transient byte[] key;

  public PosTrustProvider(Properties settings) {
    this.key = settings.getProperty("trust-key", settings.getProperty("tenant-no") + ":" + settings.getProperty("pos-cd"))
        .getBytes(StandardCharsets.UTF_8);
  }

  /** @return the hex HMAC-SHA256 of data */
  @Override
  public String sign(String data) {
    try {
      Mac mac = Mac.getInstance("HmacSHA256");
      mac.init(new SecretKeySpec(this.key, "HmacSHA256"));
      StringBuilder sb = new StringBuilder();
      for (byte b : mac.doFinal(data.getBytes(StandardCharsets.UTF_8))) {
        sb.append(String.format("%02x", b));
      }
      return sb.toString();
    }
    catch (GeneralSecurityException e) {
      throw new IllegalStateException(e);
    }
  }

}
