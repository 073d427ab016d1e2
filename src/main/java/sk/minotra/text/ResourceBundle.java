package sk.minotra.text;

import java.io.DataInputStream;
import java.io.InputStream;
import java.util.Hashtable;

import javax.microedition.midlet.MIDlet;

/**
 * Looks up strings by numeric id in a resource file made of an int count followed by UTF id and
 * value pairs, and caches each value found.
 */
public class ResourceBundle
{

    private Hashtable hashedStrings = null;

    InputStream is = null;

    DataInputStream dis = null;

    private MIDlet midlet;

    private String filename;


    public ResourceBundle(MIDlet midlet, String filename)
    {
        this.filename = filename;
        this.midlet = midlet;
        hashedStrings = new Hashtable();
    }


    public String getHashedString(int id)
    {
        String strId = String.valueOf(id);
        String value;
        if (hashedStrings.containsKey(strId))
            value = (String) hashedStrings.get(strId);
        else
        {
            value = getString(strId);
            // A Hashtable holds no null, so a missing id is not cached and is looked up again in
            // the file next time.
            if (value != null)
                hashedStrings.put(strId, value);
        }

        return value;
    }


    /**
     * Scans the file from the start on every call; the value is trimmed, and null comes back if
     * the id is absent or reading fails.
     */
    public String getString(String id)
    {
        String result = null;
        is = null;
        dis = null;
        try
        {
            is = midlet.getClass().getResourceAsStream(filename);

            dis = new DataInputStream(is);

            int count = dis.readInt();
            while (count > 0)
            {
                String tId = dis.readUTF();
                String tVal = dis.readUTF();

                if (tId.equals(id))
                {
                    result = tVal.trim();
                    break;
                }
                count--;
            }
        } catch (Throwable t)
        {
            System.out.println( Thread.currentThread() + ": ResourceBundle.getString() - EXCEPTION: " + t.getMessage() );
            t.printStackTrace();
        }
        finally
        {
            if ( is != null )
            {
                try
                {
                    is.close();
                }
                catch ( Exception e )
                {
                }
            }
        }

        return result;
    }
}
