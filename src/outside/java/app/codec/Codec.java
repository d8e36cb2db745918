/*
 * Contract for reading a value from a reader, writing an instance to a writer, and building its
 * schema.
 */
package app.codec;

import app.input.ValueReader;
import app.output.ValueWriter;
import app.schema.Schema;

public interface Codec {
    Object readValue(ValueReader reader);
    void writeValue(ValueWriter writer, Object instance);

    Schema createSchema();
}
