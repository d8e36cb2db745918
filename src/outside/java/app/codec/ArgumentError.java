/*
 * Illegal-argument exception carrying a message and an optional cause; codec errors build on it.
 */
package app.codec;

public class ArgumentError extends IllegalArgumentException {
    public ArgumentError(String message) {
        super(message);
    }

    public ArgumentError(String message, Throwable cause) {
        super(message, cause);
    }
}
