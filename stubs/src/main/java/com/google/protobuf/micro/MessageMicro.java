// Stand-in for the protobuf micro runtime, written for this project from its callers: the base of
// every generated message. Subclasses size, write and parse their own fields; this class turns a
// message into bytes and back.
package com.google.protobuf.micro;

import java.io.IOException;

public abstract class MessageMicro {
  /** The size computed by the last getSerializedSize call, computing it if there was none. */
  public abstract int getCachedSize();

  /** Computes the encoded size, refreshing the cached size of this message and its children. */
  public abstract int getSerializedSize();

  public abstract MessageMicro mergeFrom(CodedInputStreamMicro input) throws IOException;

  public abstract void writeTo(CodedOutputStreamMicro output) throws IOException;

  /** Sizes the whole tree first, so that writeTo finds every child's cached size up to date. */
  public byte[] toByteArray() {
    byte[] result = new byte[getSerializedSize()];
    CodedOutputStreamMicro output = CodedOutputStreamMicro.newInstance(result);
    try {
      writeTo(output);
    } catch (IOException e) {
      throw new IllegalStateException("message wrote other than its computed size", e);
    }
    output.checkNoSpaceLeft();
    return result;
  }

  /** Parses data into this message; fields it holds are replaced, repeated ones appended to. */
  public MessageMicro mergeFrom(byte[] data) throws InvalidProtocolBufferMicroException {
    CodedInputStreamMicro input = CodedInputStreamMicro.newInstance(data);
    try {
      mergeFrom(input);
      input.checkLastTagWas(0);
    } catch (InvalidProtocolBufferMicroException e) {
      throw e;
    } catch (IOException e) {
      throw new IllegalStateException("reading from a byte array failed", e);
    }
    return this;
  }
}
