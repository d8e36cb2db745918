/*
 * Runtime-retained annotation naming a codec class; it defaults to the Codec interface itself.
 */
package app.codec;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.RUNTIME)
public @interface Converted {
    Class with() default Codec.class;
}
