// Stands in for the vendor's MIDP-on-Android bridge.
package javax.microedition.rms;

/**
 * The record ids of a store, in the order they were added.
 */
public class RecordEnumeration {
	private final int[] ids;
	private int next;

	RecordEnumeration(int[] ids) {
		this.ids = ids;
	}

	public int numRecords() {
		return ids.length;
	}

	public int nextRecordId() throws RecordStoreException {
		if (next == ids.length)
			throw new RecordStoreException("no more records");
		return ids[next++];
	}
}
