// Stand-in for the protobuf micro runtime, written for this project from its callers: reads the
// protocol buffer wire format from a byte array for the generated mergeFrom methods.
package com.google.protobuf.micro;

import java.io.IOException;
import java.nio.charset.StandardCharsets;

public final class CodedInputStreamMicro {
  private static final int WIRETYPE_VARINT = 0;
  private static final int WIRETYPE_FIXED64 = 1;
  private static final int WIRETYPE_LENGTH_DELIMITED = 2;
  private static final int WIRETYPE_START_GROUP = 3;
  private static final int WIRETYPE_END_GROUP = 4;
  private static final int WIRETYPE_FIXED32 = 5;

  private final byte[] buffer;
  private int position;
  /** Absolute end of the message being read: the buffer's end or an embedded message's end. */
  private int currentLimit;
  private int lastTag;

  private CodedInputStreamMicro(byte[] buffer) {
    this.buffer = buffer;
    this.currentLimit = buffer.length;
  }

  static CodedInputStreamMicro newInstance(byte[] buffer) {
    return new CodedInputStreamMicro(buffer);
  }

  /** Returns the next field's tag, or 0 at the end of the input or of the current limit. */
  public int readTag() throws IOException {
    if (position == currentLimit) {
      lastTag = 0;
      return 0;
    }
    lastTag = readRawVarint32();
    if ((lastTag >>> 3) == 0) {
      throw new InvalidProtocolBufferMicroException("field number 0 in a tag");
    }
    return lastTag;
  }

  void checkLastTagWas(int value) throws InvalidProtocolBufferMicroException {
    if (lastTag != value) {
      throw new InvalidProtocolBufferMicroException("message ended with an unmatched end-group tag");
    }
  }

  /** Skips the value of a field with this tag; false if the tag ends a group. */
  public boolean skipField(int tag) throws IOException {
    switch (tag & 7) {
      case WIRETYPE_VARINT:
        readRawVarint64();
        return true;
      case WIRETYPE_FIXED64:
        skipRawBytes(8);
        return true;
      case WIRETYPE_LENGTH_DELIMITED:
        skipRawBytes(readRawVarint32());
        return true;
      case WIRETYPE_START_GROUP:
        while (true) {
          int inner = readTag();
          if (inner == 0 || !skipField(inner)) {
            break;
          }
        }
        checkLastTagWas((tag & ~7) | WIRETYPE_END_GROUP);
        return true;
      case WIRETYPE_END_GROUP:
        return false;
      case WIRETYPE_FIXED32:
        skipRawBytes(4);
        return true;
      default:
        throw new InvalidProtocolBufferMicroException("unknown wire type " + (tag & 7));
    }
  }

  public boolean readBool() throws IOException {
    return readRawVarint64() != 0;
  }

  public int readInt32() throws IOException {
    return readRawVarint32();
  }

  public long readInt64() throws IOException {
    return readRawVarint64();
  }

  public long readSInt64() throws IOException {
    long n = readRawVarint64();
    return (n >>> 1) ^ -(n & 1);
  }

  public float readFloat() throws IOException {
    return Float.intBitsToFloat(readRawLittleEndian32());
  }

  public String readString() throws IOException {
    int size = readLength();
    String result = new String(buffer, position, size, StandardCharsets.UTF_8);
    position += size;
    return result;
  }

  public ByteStringMicro readBytes() throws IOException {
    int size = readLength();
    if (size == 0) {
      return ByteStringMicro.EMPTY;
    }
    ByteStringMicro result = ByteStringMicro.copyFrom(buffer, position, size);
    position += size;
    return result;
  }

  /** Reads a length-delimited embedded message into message. */
  public void readMessage(MessageMicro message) throws IOException {
    int oldLimit = pushLimit(readLength());
    message.mergeFrom(this);
    checkLastTagWas(0);
    popLimit(oldLimit);
  }

  /** Ends the input byteLimit bytes on (readLength checked they exist); returns the old limit. */
  private int pushLimit(int byteLimit) {
    int oldLimit = currentLimit;
    currentLimit = position + byteLimit;
    return oldLimit;
  }

  private void popLimit(int oldLimit) {
    currentLimit = oldLimit;
  }

  /** Reads a varint of up to ten bytes and keeps its low 32 bits (a negative int32 takes ten). */
  public int readRawVarint32() throws IOException {
    return (int) readRawVarint64();
  }

  public long readRawVarint64() throws IOException {
    long result = 0;
    for (int shift = 0; shift < 64; shift += 7) {
      byte b = readRawByte();
      result |= (long) (b & 0x7F) << shift;
      if ((b & 0x80) == 0) {
        return result;
      }
    }
    throw new InvalidProtocolBufferMicroException("varint longer than ten bytes");
  }

  public int readRawLittleEndian32() throws IOException {
    requireBytes(4);
    int result = 0;
    for (int i = 0; i < 4; i++) {
      result |= (buffer[position++] & 0xFF) << (8 * i);
    }
    return result;
  }

  public long readRawLittleEndian64() throws IOException {
    requireBytes(8);
    long result = 0;
    for (int i = 0; i < 8; i++) {
      result |= (long) (buffer[position++] & 0xFF) << (8 * i);
    }
    return result;
  }

  private byte readRawByte() throws InvalidProtocolBufferMicroException {
    requireBytes(1);
    return buffer[position++];
  }

  private int readLength() throws IOException {
    int size = readRawVarint32();
    if (size < 0) {
      throw new InvalidProtocolBufferMicroException("negative length");
    }
    requireBytes(size);
    return size;
  }

  private void skipRawBytes(int size) throws InvalidProtocolBufferMicroException {
    if (size < 0) {
      throw new InvalidProtocolBufferMicroException("negative length");
    }
    requireBytes(size);
    position += size;
  }

  private void requireBytes(int size) throws InvalidProtocolBufferMicroException {
    if (size > currentLimit - position) {
      throw new InvalidProtocolBufferMicroException("input ended inside a field");
    }
  }
}
