// Stands in for the vendor's MIDP-on-Android bridge.
package javax.microedition.rms;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.Map;

import javax.microedition.midlet.MIDlet;

/**
 * A record store kept as one file in the app's files folder and rewritten on every change:
 * the next id, the record count, then each record as id, length and bytes.
 */
public class RecordStore {
	private final File file;
	private final LinkedHashMap<Integer, byte[]> records = new LinkedHashMap<Integer, byte[]>();
	private int nextId = 1;

	private RecordStore(File file) {
		this.file = file;
	}

	private static File file(String name) {
		return new File(MIDlet.DEFAULT_MIDLET.getActivity().getFilesDir(), name + ".rms");
	}

	public static RecordStore openRecordStore(String name, boolean create) throws RecordStoreException {
		// Each call builds a new object from the file, unlike MIDP, where opening a store that is
		// already open returns the same RecordStore.
		RecordStore store = new RecordStore(file(name));
		if (!store.file.exists()) {
			if (!create)
				throw new RecordStoreNotFoundException(name);
			store.write();
			return store;
		}
		try (DataInputStream in = new DataInputStream(new FileInputStream(store.file))) {
			store.nextId = in.readInt();
			for (int n = in.readInt(); n > 0; n--) {
				int id = in.readInt();
				byte[] data = new byte[in.readInt()];
				in.readFully(data);
				store.records.put(id, data);
			}
		} catch (IOException e) {
			throw new RecordStoreException(e.toString());
		}
		return store;
	}

	public static void deleteRecordStore(String name) throws RecordStoreException {
		File f = file(name);
		// A store that is still open is deleted here too, unlike MIDP, which throws
		// RecordStoreException.
		if (!f.exists())
			throw new RecordStoreNotFoundException(name);
		if (!f.delete())
			throw new RecordStoreException("cannot delete " + name);
	}

	private void write() throws RecordStoreException {
		try (DataOutputStream out = new DataOutputStream(new FileOutputStream(file))) {
			out.writeInt(nextId);
			out.writeInt(records.size());
			for (Map.Entry<Integer, byte[]> r : records.entrySet()) {
				out.writeInt(r.getKey());
				out.writeInt(r.getValue().length);
				out.write(r.getValue());
			}
		} catch (IOException e) {
			throw new RecordStoreException(e.toString());
		}
	}

	/** Filter and comparator are not supported; the game passes null. */
	public RecordEnumeration enumerateRecords(Object filter, Object comparator, boolean keepUpdated) {
		int[] ids = new int[records.size()];
		int i = 0;
		for (int id : records.keySet())
			ids[i++] = id;
		return new RecordEnumeration(ids);
	}

	public int getNumRecords() {
		return records.size();
	}

	public int addRecord(byte[] data, int offset, int length) throws RecordStoreException {
		int id = nextId++;
		records.put(id, Arrays.copyOfRange(data, offset, offset + length));
		write();
		return id;
	}

	public void setRecord(int id, byte[] data, int offset, int length) throws RecordStoreException {
		if (!records.containsKey(id))
			throw new RecordStoreException("no record " + id);
		records.put(id, Arrays.copyOfRange(data, offset, offset + length));
		write();
	}

	public byte[] getRecord(int id) throws RecordStoreException {
		byte[] data = records.get(id);
		if (data == null)
			throw new RecordStoreException("no record " + id);
		// A record of no bytes gives an empty array, unlike MIDP, which returns null.
		return data.clone();
	}

	/** Every change is already on disk. */
	public void closeRecordStore() {
	}
}
