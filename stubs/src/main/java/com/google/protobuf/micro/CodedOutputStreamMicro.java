// Stand-in for the protobuf micro runtime, written for this project from its callers: sizes and
// writes the protocol buffer wire format into a byte array for the generated writeTo and
// getSerializedSize methods.
package com.google.protobuf.micro;

import java.io.IOException;
import java.nio.charset.StandardCharsets;

public final class CodedOutputStreamMicro {
  private static final int WIRETYPE_VARINT = 0;
  private static final int WIRETYPE_FIXED64 = 1;
  private static final int WIRETYPE_LENGTH_DELIMITED = 2;
  private static final int WIRETYPE_FIXED32 = 5;

  private final byte[] buffer;
  private int position;

  private CodedOutputStreamMicro(byte[] buffer) {
    this.buffer = buffer;
  }

  /**
   * Package-private in this stub, so only code in this package, such as MessageMicro.toByteArray,
   * can open a stream over a byte array; the library's newInstance is public.
   */
  static CodedOutputStreamMicro newInstance(byte[] buffer) {
    return new CodedOutputStreamMicro(buffer);
  }

  /**
   * Package-private in this stub; the library's checkNoSpaceLeft is public.
   */
  void checkNoSpaceLeft() {
    if (position != buffer.length) {
      throw new IllegalStateException("message wrote less than its computed size");
    }
  }

  // Writing, one method per field type; each writes the tag, then the value.

  public void writeBool(int field, boolean value) throws IOException {
    writeTag(field, WIRETYPE_VARINT);
    writeRawByte(value ? 1 : 0);
  }

  public void writeInt32(int field, int value) throws IOException {
    writeTag(field, WIRETYPE_VARINT);
    writeRawVarint64(value);
  }

  public void writeUInt32(int field, int value) throws IOException {
    writeTag(field, WIRETYPE_VARINT);
    writeRawVarint64(value & 0xFFFFFFFFL);
  }

  public void writeInt64(int field, long value) throws IOException {
    writeTag(field, WIRETYPE_VARINT);
    writeRawVarint64(value);
  }

  public void writeUInt64(int field, long value) throws IOException {
    writeInt64(field, value);
  }

  public void writeSInt64(int field, long value) throws IOException {
    writeTag(field, WIRETYPE_VARINT);
    writeRawVarint64(encodeZigZag64(value));
  }

  public void writeFixed64(int field, long value) throws IOException {
    writeTag(field, WIRETYPE_FIXED64);
    writeRawLittleEndian64(value);
  }

  public void writeDouble(int field, double value) throws IOException {
    writeFixed64(field, Double.doubleToLongBits(value));
  }

  public void writeFloat(int field, float value) throws IOException {
    writeTag(field, WIRETYPE_FIXED32);
    int bits = Float.floatToIntBits(value);
    for (int i = 0; i < 4; i++) {
      writeRawByte(bits >>> (8 * i));
    }
  }

  public void writeString(int field, String value) throws IOException {
    writeBytes(field, value.getBytes(StandardCharsets.UTF_8));
  }

  public void writeBytes(int field, ByteStringMicro value) throws IOException {
    writeBytes(field, value.bytes);
  }

  /** Writes the message's length from its cached size, which getSerializedSize has just set. */
  public void writeMessage(int field, MessageMicro value) throws IOException {
    writeTag(field, WIRETYPE_LENGTH_DELIMITED);
    writeRawVarint64(value.getCachedSize());
    value.writeTo(this);
  }

  private void writeBytes(int field, byte[] value) throws IOException {
    writeTag(field, WIRETYPE_LENGTH_DELIMITED);
    writeRawVarint64(value.length);
    if (value.length > buffer.length - position) {
      throw outOfSpace();
    }
    System.arraycopy(value, 0, buffer, position, value.length);
    position += value.length;
  }

  private void writeTag(int field, int wireType) throws IOException {
    writeRawVarint64((field << 3) | wireType);
  }

  /** Writes seven bits a byte, low bits first; a negative int, sign-extended, takes ten bytes. */
  private void writeRawVarint64(long value) throws IOException {
    while ((value & ~0x7FL) != 0) {
      writeRawByte((int) (value & 0x7F) | 0x80);
      value >>>= 7;
    }
    writeRawByte((int) value);
  }

  private void writeRawLittleEndian64(long value) throws IOException {
    for (int i = 0; i < 8; i++) {
      writeRawByte((int) (value >>> (8 * i)));
    }
  }

  private void writeRawByte(int value) throws IOException {
    if (position == buffer.length) {
      throw outOfSpace();
    }
    buffer[position++] = (byte) value;
  }

  /**
   * A full buffer raises a plain IOException in this stub, unlike the library, which throws its
   * OutOfSpaceException, a subclass of IOException.
   */
  private static IOException outOfSpace() {
    return new IOException("message wrote more than its computed size");
  }

  // Sizing, matching the writers above byte for byte.

  public static int computeTagSize(int field) {
    return computeRawVarint64Size(field << 3);
  }

  public static int computeBoolSize(int field, boolean value) {
    return computeTagSize(field) + 1;
  }

  public static int computeInt32Size(int field, int value) {
    return computeTagSize(field) + computeInt32SizeNoTag(value);
  }

  public static int computeInt32SizeNoTag(int value) {
    return computeRawVarint64Size(value);
  }

  public static int computeUInt32Size(int field, int value) {
    return computeTagSize(field) + computeRawVarint64Size(value & 0xFFFFFFFFL);
  }

  public static int computeInt64Size(int field, long value) {
    return computeTagSize(field) + computeRawVarint64Size(value);
  }

  public static int computeUInt64Size(int field, long value) {
    return computeInt64Size(field, value);
  }

  public static int computeSInt64Size(int field, long value) {
    return computeTagSize(field) + computeRawVarint64Size(encodeZigZag64(value));
  }

  public static int computeFixed64Size(int field, long value) {
    return computeTagSize(field) + 8;
  }

  public static int computeDoubleSize(int field, double value) {
    return computeTagSize(field) + 8;
  }

  public static int computeFloatSize(int field, float value) {
    return computeTagSize(field) + 4;
  }

  public static int computeStringSize(int field, String value) {
    return computeTagSize(field) + computeStringSizeNoTag(value);
  }

  public static int computeStringSizeNoTag(String value) {
    return computeLengthDelimitedSize(value.getBytes(StandardCharsets.UTF_8).length);
  }

  public static int computeBytesSize(int field, ByteStringMicro value) {
    return computeTagSize(field) + computeLengthDelimitedSize(value.bytes.length);
  }

  /** Asks the message for its serialized size, which also refreshes its cached size. */
  public static int computeMessageSize(int field, MessageMicro value) {
    return computeTagSize(field) + computeLengthDelimitedSize(value.getSerializedSize());
  }

  private static int computeLengthDelimitedSize(int length) {
    return computeRawVarint64Size(length) + length;
  }

  private static int computeRawVarint64Size(long value) {
    int size = 1;
    while ((value & ~0x7FL) != 0) {
      value >>>= 7;
      size++;
    }
    return size;
  }

  private static long encodeZigZag64(long n) {
    return (n << 1) ^ (n >> 63);
  }
}
