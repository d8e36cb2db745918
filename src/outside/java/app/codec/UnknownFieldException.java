/*
 * Argument error for an unknown field, built either from a message or from a field index.
 */
package app.codec;

import app.text.Strings;

public class UnknownFieldException extends ArgumentError {
    public UnknownFieldException(String message) {
        super(message);
    }

    public UnknownFieldException(int field) {
        super(Strings.concat(field, "An unknown field for index "));
    }
}
