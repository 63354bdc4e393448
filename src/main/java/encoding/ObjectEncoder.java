/*
 * Encoder specialised to write objects through an ObjectEncoderContext.
 */
package encoding;

public interface ObjectEncoder<T>
extends Encoder<T, ObjectEncoderContext> {
}
