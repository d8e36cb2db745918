package app.fragment2;

public final class Marker extends MarkerBase {
    /**
     * Two distinct shared instances; Marker declares no fields, so they differ by identity.
     */
    public static final Marker first = new Marker();
    public static final Marker second = new Marker();
}
