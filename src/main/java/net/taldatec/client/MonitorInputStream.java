/*
 * Counts the bytes actually delivered, and lets shutDown, which may come from another thread, make
 * later reads report end of stream.
 */
package net.taldatec.client;

import java.io.FilterInputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * Counts the bytes read from the stream; after shutDown it reads as ended.
 */
public class MonitorInputStream extends FilterInputStream {

  private long bytesRead = 0;

  private volatile boolean shutDown = false;

  public MonitorInputStream(InputStream in) {
    super(in);
  }

  @Override
  public int read() throws IOException {
    int b = this.shutDown ? -1 : super.read();
    if (b >= 0) {
      this.bytesRead++;
    }
    return b;
  }

  @Override
  public int read(byte[] b, int off, int len) throws IOException {
    // Only positive counts are added, so -1 leaves bytesRead unchanged; the flag is checked first,
    // so a read already waiting is not cut short.
    int n = this.shutDown ? -1 : super.read(b, off, len);
    if (n > 0) {
      this.bytesRead += n;
    }
    return n;
  }

  public long getBytesRead() {
    return this.bytesRead;
  }

  public void shutDown() {
    this.shutDown = true;
  }

}
