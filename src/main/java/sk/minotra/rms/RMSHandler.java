/*
 * Callbacks RMSConnect uses on a record: save and setDefault write fields, load reads them back in
 * the same order.
 */
package sk.minotra.rms;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

public interface RMSHandler {
	
	public void save(DataOutputStream dos, String rmsName) throws IOException;
	
	public void load(DataInputStream dis, String rmsName) throws IOException;
	
	public void setDefault(DataOutputStream dos, String rmsName) throws IOException;
}
