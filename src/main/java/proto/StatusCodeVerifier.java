package proto;

/** Verifies the status code values of ProtoStatusMessage. */
public final class StatusCodeVerifier {
    public static final StatusCodeVerifier INSTANCE = new StatusCodeVerifier();

    private StatusCodeVerifier() {
    }
}
