/*
 * Converts objects to byte arrays with Java serialization and back. Each failure prints a stack
 * trace and returns null, so callers cannot tell a failure from a null input or a serialized null.
 */
package gaurav.lookup.util;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectInput;
import java.io.ObjectInputStream;
import java.io.ObjectOutput;
import java.io.ObjectOutputStream;

public class SerialDeSerial {
    /**
     * The object must be Serializable, or the caught exception yields null. The flush pushes
     * ObjectOutputStream's buffered data into byteOut before toByteArray reads it.
     */
    static public byte[] serializeObjects(Object object){
        ObjectOutput objOut;
        ByteArrayOutputStream byteOut = new ByteArrayOutputStream();
        try {
            objOut = new ObjectOutputStream(byteOut);
            objOut.writeObject(object);
            objOut.flush();
            return byteOut.toByteArray();
        }catch (Exception ex){
            ex.printStackTrace();
        }finally {
            try{
                byteOut.close();
            }catch (Exception ex){
                ex.printStackTrace();
            }
        }
        return null;
    }
    /**
     * Null input gives null, as do malformed bytes or a class that cannot be found. The result is
     * an untyped Object that the caller must cast.
     */
    static public Object deSerializeObject(byte[] serializedObject){
        if(serializedObject == null)
            return null;
        ByteArrayInputStream byteInputStream = new ByteArrayInputStream(serializedObject);
        ObjectInput objInput = null;
        try {
            objInput = new ObjectInputStream(byteInputStream);
            return objInput.readObject();
        }catch (Exception ex){
            ex.printStackTrace();
        }finally {
            try {
                if(objInput != null)
                    objInput.close();
            }catch (IOException ex){
                ex.printStackTrace();
            }
        }
        return null;
    }
}
