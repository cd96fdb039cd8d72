/*
 * Unchecked exception type with no fields or constructors of its own.
 */
package com.google.android.apps.cultural.common;

public final class TokenUnavailableException extends RuntimeException {
}
