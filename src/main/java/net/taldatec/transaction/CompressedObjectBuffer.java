/*
 * Packs a list of serializable objects into one gzip-compressed byte array of Java serialization
 * and unpacks it again. The constructor writes the whole list as a single Vector. getObjects reads
 * that Vector back under Transaction.CLASS_FILTER, which refuses any class outside its list, and
 * appends its items to the caller's vector.
 */
package net.taldatec.transaction;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.util.List;
import java.util.Vector;
import java.util.zip.GZIPInputStream;
import java.util.zip.GZIPOutputStream;

/**
 * Several objects sent as one compressed block.
 */
public class CompressedObjectBuffer implements Serializable {

  private static final long serialVersionUID = 1L;

  private final byte[] data;

  public CompressedObjectBuffer(List<? extends Serializable> objects) throws IOException {
    ByteArrayOutputStream bytes = new ByteArrayOutputStream();
    // Closing the streams here writes the gzip trailer, so the bytes must be taken only after this
    // block.
    try (ObjectOutputStream out = new ObjectOutputStream(new GZIPOutputStream(bytes))) {
      out.writeObject(new Vector<Serializable>(objects));
    }
    this.data = bytes.toByteArray();
  }

  /**
   * Appends the objects, in the order they were put in, to target.
   */
  @SuppressWarnings("unchecked")
  public void getObjects(Vector<Serializable> target) throws IOException, ClassNotFoundException {
    try (ObjectInputStream in = new ObjectInputStream(new GZIPInputStream(new ByteArrayInputStream(this.data)))) {
      // Set before readObject so that the filter applies to every class in the stream.
      in.setObjectInputFilter(Transaction.CLASS_FILTER);
      target.addAll((Vector<Serializable>) in.readObject());
    }
  }

}
