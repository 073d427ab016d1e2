// Stands in for the vendor's MIDP-on-Android bridge.
package javax.microedition.rms;

public class RecordStoreNotFoundException extends RecordStoreException {
	public RecordStoreNotFoundException(String message) {
		super(message);
	}
}
