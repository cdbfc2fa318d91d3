/*
 * Keeps per-key user data for an object in two parallel hash maps, one for the datum and one for
 * the CopyAction that importUserData later applies to it. Adding a key that is already present
 * throws, while setting one overwrites. importUserData relies on that difference, and the
 * onlyImportNewKeys flag decides whether a clash is overwritten or skipped.
 */
package tools;

import edu.uci.ics.jung.utils.UserDataContainer;
import edu.uci.ics.jung.utils.UserDataContainer.CopyAction;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

/** 
 * User Datum Container to store additional information about objects. 
 */

@SuppressWarnings("unchecked")

public class DefaultUserDataContainer implements UserDataContainer {
    @Override
    public Object clone() throws CloneNotSupportedException {
        // super.clone copies only the field references, so the clone is given fresh empty maps and
        // a reset flag. It starts with no data and shares no map with the original; without the
        // reassignments both objects would write to the same maps.
        DefaultUserDataContainer c = 
            (DefaultUserDataContainer) super.clone();
        
        c.userData = new HashMap();
        c.userDataCopyActions = new HashMap();
        c.onlyImportNewKeys = false;
        return c;
    }
    
    /**
     * When true, importUserData leaves keys that are already present untouched instead of
     * overwriting them.
     */
    private boolean onlyImportNewKeys = false;
    
    private Map userData = new HashMap();
    private Map userDataCopyActions = new HashMap();
    
    /**
     * @param onlyImportNewKeys whether to only import new keys when importing
     * 				user data or if it should replace existing data values.
     *      This defaults to false, ie the value SHOULD be replaced.
     */
    public void setOnlyImportNewKeys( boolean onlyImportNewKeys ) {
        this.onlyImportNewKeys = onlyImportNewKeys;
    }
    
    
    @Override
    public void addUserDatum(Object key, Object datum, CopyAction copyAct) 
    	throws IllegalArgumentException {
        // Both maps are written together, so every stored key has a datum and a copy action. A
        // second add of the same key is refused, which is how importUserData detects a clash.
        if( !userData.containsKey(key) ) {
            userData.put(key, datum);
            userDataCopyActions.put(key, copyAct);
        } else {
            throw new IllegalArgumentException
            	("Key <"+key+"> has already been added to an object with keys "+userData.keySet());
        }
    }
    
	@Override
	/*
	 * Copies each datum of the given container. Existing keys are replaced
	 * unless onlyImportNewKeys is set; null copies are skipped.
	 */
    public void importUserData(UserDataContainer udc) {
        for(Iterator iter = udc.getUserDatumKeyIterator(); iter.hasNext(); ) {
            Object key = iter.next();
            Object val = udc.getUserDatum(key);
            CopyAction act = udc.getUserDatumCopyAction(key);
            // The source's own copy action produces the value stored here. A null result means the
            // key is not imported at all, even over an existing entry.
            Object newVal = act.onCopy(val,udc,this);
            try {
                if (newVal != null)
                    addUserDatum( key, newVal, act );
            } catch (IllegalArgumentException iae) {
                // Reached only when the key already exists here. The datum and action are
                // overwritten unless onlyImportNewKeys is set; e.g. importing k=5 onto an existing
                // k=3 leaves 5 by default and keeps 3 with the flag set.
                if (!onlyImportNewKeys)
                    setUserDatum( key, newVal, act );
            }
        }
    }
    
	@Override
    public Iterator getUserDatumKeyIterator() {
        return userData.keySet().iterator();
    }
    
	@Override
    public CopyAction getUserDatumCopyAction(Object key) {
        return (CopyAction)userDataCopyActions.get(key);
    }
    
	@Override
    public Object getUserDatum(Object key) {
        return userData.get(key);
    }
    
	@Override
    public void setUserDatum(Object key, Object datum, CopyAction copyAct) {
        userData.put(key, datum);
        userDataCopyActions.put(key, copyAct);
    }
    
	@Override
    public Object removeUserDatum(Object key) {
        // Removes the key from both maps to keep them aligned, and returns null if the key was
        // absent.
        Object val = userData.remove(key);
        userDataCopyActions.remove(key);
        return val;
    }
    
	@Override
    public boolean containsUserDatumKey(Object key) {
        return userData.containsKey(key);
    }
}
