// Stand-in for the Adad ad SDK (ir.adad): a plain class with the one call the app makes. It shows no ads.
package ir.adad;

public class Adad {

    private static boolean disabled;

    public static void setDisabled(boolean disabled) {
        Adad.disabled = disabled;
    }
}
