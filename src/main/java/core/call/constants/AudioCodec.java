/*
 * Audio codecs; name() of opus is lowercase, unlike the others.
 */
package core.call.constants;

public enum AudioCodec {
    G729, PCMU, PCMA, opus
}
