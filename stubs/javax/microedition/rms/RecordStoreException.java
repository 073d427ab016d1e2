// Stands in for the vendor's MIDP-on-Android bridge.
package javax.microedition.rms;

public class RecordStoreException extends Exception {
	public RecordStoreException(String message) {
		super(message);
	}
}
