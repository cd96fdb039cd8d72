// Stand-in for the protobuf micro runtime, written for this project from its callers: the error
// raised when bytes being parsed are not a well-formed message.
package com.google.protobuf.micro;

import java.io.IOException;

public class InvalidProtocolBufferMicroException extends IOException {
  public InvalidProtocolBufferMicroException(String message) {
    super(message);
  }
}
