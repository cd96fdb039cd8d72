// Part of the stand-in content server for this project's tests and runs: one protocol buffer
// message addressed by field number, read and written with the project's protobuf micro runtime.
// The project's generated classes expose only what the app reads or sets, so the server reads
// requests and builds answers with this, then hands answers through those classes.
package stubs.server;

import com.google.protobuf.micro.ByteStringMicro;
import com.google.protobuf.micro.CodedInputStreamMicro;
import com.google.protobuf.micro.CodedOutputStreamMicro;
import com.google.protobuf.micro.InvalidProtocolBufferMicroException;
import com.google.protobuf.micro.MessageMicro;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

/**
 * Holds a message with no schema: each field occurrence is kept as its number, wire type and
 * value, and fields are written back in the order they arrived.
 */
final class Pb extends MessageMicro {
  private static final int VARINT = 0;
  private static final int FIXED64 = 1;
  private static final int BYTES = 2;
  private static final int FIXED32 = 5;

  /** The fields in order: number, wire type and value (Long, byte[] or Pb). */
  private final List<Object[]> fields = new ArrayList<>();
  private int cachedSize = -1;

  static Pb parse(byte[] bytes) throws InvalidProtocolBufferMicroException {
    Pb pb = new Pb();
    pb.mergeFrom(bytes);
    return pb;
  }

  // Building.

  Pb add(int field, long value) {
    return put(field, VARINT, value);
  }

  Pb add(int field, boolean value) {
    return put(field, VARINT, value ? 1L : 0L);
  }

  Pb add(int field, String value) {
    return put(field, BYTES, value.getBytes(StandardCharsets.UTF_8));
  }

  Pb add(int field, byte[] value) {
    return put(field, BYTES, value);
  }

  Pb add(int field, Pb value) {
    return put(field, BYTES, value);
  }

  Pb addFixed64(int field, long value) {
    return put(field, FIXED64, value);
  }

  Pb addDouble(int field, double value) {
    return put(field, FIXED64, Double.doubleToLongBits(value));
  }

  Pb addFloat(int field, float value) {
    return put(field, FIXED32, (long) Float.floatToIntBits(value));
  }

  private Pb put(int field, int wireType, Object value) {
    fields.add(new Object[] {field, wireType, value});
    return this;
  }

  // Reading; absent fields read as 0, "" or an empty message.

  boolean has(int field) {
    return value(field) != null;
  }

  /**
   * The varint comes back raw, without the zigzag decoding that a generated sint32 or sint64
   * accessor applies.
   */
  long num(int field) {
    Object value = value(field);
    return value instanceof Long ? (Long) value : 0L;
  }

  double dbl(int field) {
    return Double.longBitsToDouble(num(field));
  }

  float flt(int field) {
    return Float.intBitsToFloat((int) num(field));
  }

  byte[] bytes(int field) {
    Object value = value(field);
    return value instanceof byte[] ? (byte[]) value
        : value instanceof Pb ? ((Pb) value).toByteArray() : new byte[0];
  }

  String str(int field) {
    return new String(bytes(field), StandardCharsets.UTF_8);
  }

  Pb msg(int field) throws InvalidProtocolBufferMicroException {
    return parse(bytes(field));
  }

  List<Pb> msgs(int field) throws InvalidProtocolBufferMicroException {
    List<Pb> result = new ArrayList<>();
    for (Object[] entry : fields) {
      if ((Integer) entry[0] == field) {
        result.add(entry[2] instanceof Pb ? (Pb) entry[2] : parse((byte[]) entry[2]));
      }
    }
    return result;
  }

  /**
   * The last occurrence of a field wins. That matches protobuf for scalar fields, but protobuf
   * merges repeated occurrences of an embedded message, whereas msg here parses only the last one.
   */
  private Object value(int field) {
    Object result = null;
    for (Object[] entry : fields) {
      if ((Integer) entry[0] == field) {
        result = entry[2];
      }
    }
    return result;
  }

  // MessageMicro.

  @Override
  public int getCachedSize() {
    if (cachedSize < 0) {
      getSerializedSize();
    }
    return cachedSize;
  }

  @Override
  public int getSerializedSize() {
    int size = 0;
    for (Object[] entry : fields) {
      int field = (Integer) entry[0];
      Object value = entry[2];
      switch ((Integer) entry[1]) {
        case VARINT:
          size += CodedOutputStreamMicro.computeInt64Size(field, (Long) value);
          break;
        case FIXED64:
          size += CodedOutputStreamMicro.computeFixed64Size(field, (Long) value);
          break;
        case FIXED32:
          size += CodedOutputStreamMicro.computeFloatSize(field, 0f);
          break;
        default:
          size += value instanceof Pb
              ? CodedOutputStreamMicro.computeMessageSize(field, (Pb) value)
              : CodedOutputStreamMicro.computeBytesSize(
                  field, ByteStringMicro.copyFrom((byte[]) value));
      }
    }
    cachedSize = size;
    return size;
  }

  @Override
  public void writeTo(CodedOutputStreamMicro output) throws IOException {
    for (Object[] entry : fields) {
      int field = (Integer) entry[0];
      Object value = entry[2];
      switch ((Integer) entry[1]) {
        case VARINT:
          output.writeInt64(field, (Long) value);
          break;
        case FIXED64:
          output.writeFixed64(field, (Long) value);
          break;
        case FIXED32:
          output.writeFloat(field, Float.intBitsToFloat((int) (long) (Long) value));
          break;
        default:
          if (value instanceof Pb) {
            output.writeMessage(field, (Pb) value);
          } else {
            output.writeBytes(field, ByteStringMicro.copyFrom((byte[]) value));
          }
      }
    }
  }

  @Override
  public MessageMicro mergeFrom(CodedInputStreamMicro input) throws IOException {
    while (true) {
      int tag = input.readTag();
      int field = tag >>> 3;
      switch (tag & 7) {
        case VARINT:
          if (tag == 0) {
            return this;
          }
          put(field, VARINT, input.readRawVarint64());
          break;
        case FIXED64:
          put(field, FIXED64, input.readRawLittleEndian64());
          break;
        case BYTES:
          put(field, BYTES, input.readBytes().toByteArray());
          break;
        case FIXED32:
          put(field, FIXED32, input.readRawLittleEndian32() & 0xFFFFFFFFL);
          break;
        default:
          if (!input.skipField(tag)) {
            return this;
          }
      }
    }
  }
}
