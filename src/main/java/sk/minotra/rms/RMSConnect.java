/*
 * Keeps one record of a named MIDP record store, whose bytes an RMSHandler writes or reads as data
 * streams. create deletes any old store, makes a new one and adds one record of the handler's
 * defaults. save and load reopen the store without creating it, take the first record id the
 * enumeration gives, and overwrite or parse that record. So create must run before the first save
 * or load; otherwise opening fails, the exception is printed and load returns false.
 */
package sk.minotra.rms;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;

import javax.microedition.rms.RecordEnumeration;
import javax.microedition.rms.RecordStore;
import javax.microedition.rms.RecordStoreException;
import javax.microedition.rms.RecordStoreNotFoundException;

public class RMSConnect
{
    private RMSHandler handler = null;
    private String rmsName = null;
    /**
     * Id of the record last added, written or read; -1 until one of those steps reaches it.
     */
    private int rmsId = -1;

    public RMSConnect(String name, RMSHandler handler)
    {
        this.rmsName = name;
        this.handler = handler;
    }

    public void save()
    {
        RecordStore store = null;

        try
        {
            // Passing false makes a missing store throw rather than be created.
            store = RecordStore.openRecordStore(rmsName, false);
            RecordEnumeration en = store.enumerateRecords(null, null, false);

            // The store holds the one record create added, so the first id enumerated is that
            // record.
            rmsId = en.nextRecordId();
            ByteArrayOutputStream array = new ByteArrayOutputStream();
            DataOutputStream dos = new DataOutputStream(array);

            handler.save(dos, rmsName);

            store.setRecord(rmsId, array.toByteArray(), 0, array.toByteArray().length);
            store.closeRecordStore();
        }catch(Exception ex)
        {
            ex.printStackTrace();
        }
        finally
        {
            try
            {
                // Closes the store on paths that failed before the close above; anything this
                // throws, including on a null store after a failed open, is swallowed.
                store.closeRecordStore();
            }catch(Throwable errr)
            {}
        }
    }

    public boolean load()
    {
        RecordStore store = null;

        try
        {
            store = RecordStore.openRecordStore(rmsName, false);
            RecordEnumeration en = store.enumerateRecords(null, null, false);

            rmsId = en.nextRecordId();
            byte [] record = store.getRecord(rmsId);

            DataInputStream dis = new DataInputStream(new ByteArrayInputStream(record));
            handler.load(dis, rmsName);

            store.closeRecordStore();
            return true;
        }
        catch(Exception e)
        {
            e.printStackTrace();
            return false;
        }
        finally
        {
            try
            {
                store.closeRecordStore();
            }catch(Throwable errr)
            {}
        }
    }

    public final void create()
    {
        RecordStore store = null;

        try
        {
            // Deleting first leaves a fresh store with no records, so the test below writes the
            // defaults; a missing store just throws here and is ignored.
            RecordStore.deleteRecordStore(rmsName);
        }catch(Exception e)
        {}

        try
        {
            store = RecordStore.openRecordStore(rmsName, true);

             if (store.getNumRecords() == 0)
             {
                ByteArrayOutputStream array = new ByteArrayOutputStream();
                DataOutputStream dos = new DataOutputStream(array);

                handler.setDefault(dos, rmsName);
                rmsId = store.addRecord(array.toByteArray(), 0, array.toByteArray().length);
            }
            store.closeRecordStore();
           
        }catch(Exception ex)
        {
            ex.printStackTrace();
        }
        finally
        {
            try
            {
                store.closeRecordStore();
            }catch(Throwable errr)
            {}
        }

    }

    public boolean delete()
    {
        try
        {
            RecordStore.deleteRecordStore(rmsName);
        }catch(RecordStoreNotFoundException rsnfe)
        {
        }catch(RecordStoreException rse)
        {
            return false;
        }
        return true;
    }

    public boolean isExist()
    {
        RecordStore rs = null;
        try
        {
            rs = RecordStore.openRecordStore(rmsName, false);
        } catch (RecordStoreNotFoundException er)
        {
            return false;
        } catch (Exception err)
        {
            return true;
        }
        finally
        {
            try
            {
                rs.closeRecordStore();
            }catch(Throwable errr)
            {}
        }
        return true;
    }
}
