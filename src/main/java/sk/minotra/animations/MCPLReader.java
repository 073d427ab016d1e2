/*
 * Reads a .cpl resource into a table of shorts. It skips a four-byte int, then reads a mask byte
 * and a row count. Each row has one column for each of bits 0x1, 0x2 and 0x4 that is set, plus one
 * if 0x8 is set. Mask 0x0B with 5 rows reads 15 shorts.
 */
package sk.minotra.animations;

import java.io.DataInputStream;

/**
 * Reads clip coordinate tables from .cpl resources.
 */
public class MCPLReader {

	public MCPLReader() {
	}
	
	public static short[][] readCplFile(String cplFile) throws Exception {
		DataInputStream dis = null;
		try {
			dis = new DataInputStream(new String().getClass()
					.getResourceAsStream(cplFile));
			dis.readInt();
			byte BCpointsMasks = dis.readByte();
			int size = dis.readShort();

			int BcpointReads = 0;
			if ((BCpointsMasks & 0x1) != 0)
				BcpointReads++;
			if ((BCpointsMasks & 0x2) != 0)
				BcpointReads++;
			if ((BCpointsMasks & 0x4) != 0)
				BcpointReads++;

			int additionalPointsCount = 0;
			if ((BCpointsMasks & 0x8) != 0)
				additionalPointsCount = 1;

			short[][] array = new short[size][BcpointReads
					+ additionalPointsCount];
			for (int i = 0; i < size; i++) {
				for (int j = 0; j < BcpointReads + additionalPointsCount; j++) {
					array[i][j] = dis.readShort();
				}
			}
			return array;
		} finally {
			if (dis != null)
				dis.close();
		}

	}
}
