/*
 * Implementations share one EncoderContext, advancing its pos and appending to its codewords as
 * they go.
 */
package encoder;

/**
 * One Data Matrix encodation: writes codewords for the message from the context's position on.
 */
public interface MessageEncoder {
    void encodeMessage(EncoderContext context);
}
