// Stands in for the vendor's MIDP-on-Android bridge.
package javax.microedition.midlet;

public class MIDletStateChangeException extends Exception {
}
