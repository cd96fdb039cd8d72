// Stand-in for the protobuf micro runtime, written for this project from its callers: an
// immutable run of bytes held by `bytes` fields, equal to another one with the same content.
package com.google.protobuf.micro;

import java.util.Arrays;

public final class ByteStringMicro {
  public static final ByteStringMicro EMPTY = new ByteStringMicro(new byte[0]);

  /** The content; read directly by util.MicroProtoBufUtils and never changed after creation. */
  public final byte[] bytes;

  private ByteStringMicro(byte[] bytes) {
    this.bytes = bytes;
  }

  public static ByteStringMicro copyFrom(byte[] bytes) {
    return copyFrom(bytes, 0, bytes.length);
  }

  static ByteStringMicro copyFrom(byte[] bytes, int offset, int length) {
    return new ByteStringMicro(Arrays.copyOfRange(bytes, offset, offset + length));
  }

  public byte[] toByteArray() {
    return bytes.clone();
  }

  @Override
  public boolean equals(Object other) {
    return other instanceof ByteStringMicro && Arrays.equals(bytes, ((ByteStringMicro) other).bytes);
  }

  @Override
  public int hashCode() {
    return Arrays.hashCode(bytes);
  }
}
