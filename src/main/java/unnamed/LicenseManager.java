/*
 * Keeps the license state in static fields and stores all of it as a single record in an RMS
 * record store: the valid, trial and registered flags, the trial day count, a UID and an
 * activation code. Constructing an instance loads that record. On first run, when no record
 * exists, it builds a UID from the current time, derives the matching activation code and writes a
 * new record. Each setter changes one field and rewrites the whole record, so the field order in
 * loadFromStore and saveToStore must stay the same.
 */
package unnamed;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;

import javax.microedition.rms.RecordStore;

public final class LicenseManager {

	/**
	 * These initial values are what a first run saves: trial active, not registered, 30 days.
	 */
	private static boolean trialActive = true;

	private static boolean registered = false;

	private static int trialDaysLeft = 30;

	private static boolean licenseValid = true;

	private static String uid = "";

	private static String activationCode = "";
	
	/**
	 * Set by the constructor; none of the static methods read it.
	 */
	public static LicenseManager instance;

	public LicenseManager() {
		instance = this;
		try {
			loadLicense();
		
		} catch (Exception e) {
			System.out.println("EX::::::::::::: "+ e);
		}
	}

	private static void loadLicense() throws Exception {

		loadFromStore();
	
	}

	/**
	 * Errors while opening or reading the store are swallowed. An unreadable store is therefore
	 * treated like an empty one, and a fresh UID is generated and saved. Only record ID 1 is read,
	 * which is the record saveToStore overwrites on later saves.
	 */
	private static void loadFromStore() throws Exception {

		RecordStore recordStore1 = null;

		byte[] data = null;
		
		try {
			// open record store
			recordStore1 = RecordStore.openRecordStore("INDILICENCEDRM", true);

			// if there are records
			if (recordStore1.getNumRecords() != 0) {
				// read the license record
				data = recordStore1.getRecord(1);
			}
			
		} 
		catch (Exception ex) {
		} 
		finally {
			
			// close record store
			if (recordStore1 != null)
				recordStore1.closeRecordStore();
		}

		// if no license has been stored yet
		if (data == null) {
			// licenseValid is cleared only on this first-run path, before the new record is
			// written.
			LicenseManager.licenseValid = false;
			
			// generate new UID
			LicenseManager.uid = LicenseManager.generateActivationCode(System.currentTimeMillis());

			// generate the unlock code
			LicenseManager.activationCode = LicenseManager.decodeActivationCode(uid);
			
			// save to store
			LicenseManager.saveToStore();
			
			return;
		}
		
		// read data from store
		DataInputStream dis = new DataInputStream(new ByteArrayInputStream(data));
		
		//read in license parameters
		LicenseManager.licenseValid = dis.readBoolean();
		// Fields are read in exactly the order saveToStore writes them: three booleans, one int,
		// then two UTF strings.
		LicenseManager.trialActive = dis.readBoolean();
		LicenseManager.registered = dis.readBoolean();
		LicenseManager.trialDaysLeft = dis.readInt();
		LicenseManager.uid = dis.readUTF();
		LicenseManager.activationCode = dis.readUTF();
		
		// close stream
		dis.close();
	}
	
	/**
	 * Serializes all six fields into one byte array. If the store is empty it adds that array as a
	 * record; otherwise it replaces record 1. Exceptions inside are swallowed, so a caller's catch
	 * can only see a failure from closing the store.
	 */
	private static void saveToStore() throws Exception {

		RecordStore rs = null;
		try {

			// open record store
			rs = RecordStore.openRecordStore("INDILICENCEDRM", true);
			
			//create a ByteArrayOutputStream for serialization
			ByteArrayOutputStream baos = new ByteArrayOutputStream();
			DataOutputStream dos = new DataOutputStream(baos);

			//write out license parameters
			//write out license/trial/reg
			dos.writeBoolean(LicenseManager.licenseValid);
			dos.writeBoolean(LicenseManager.trialActive);
			dos.writeBoolean(LicenseManager.registered);
			dos.writeInt(LicenseManager.trialDaysLeft);
			
			dos.writeUTF(LicenseManager.uid);
			dos.writeUTF(LicenseManager.activationCode);

			byte b[] = baos.toByteArray();

			
			// if record store is empty
			if (rs.getNumRecords() == 0) {
				// add record
				rs.addRecord(b, 0, b.length);
				
			} else {
				// overwrite the existing record
				rs.setRecord(1, b, 0, b.length);
				
			}
			
			// close streams
			dos.close();
		} 
		catch (Exception e) {
		} 
		finally {
			// close record store
			if (rs != null)
				rs.closeRecordStore();
		}

	}


	// maps the digits of the time's hash code to letters
	private static String generateActivationCode(long timeBasis) {
		
		// Example: if the decimal text of timeBasis hashes to -1203, the digits map to "ADOG". The
		// minus sign has no mapping and is dropped, so the result holds only letters.
		String uid = new String(timeBasis+"");
		
		uid = uid+"";
		uid = uid.hashCode() + "";

		char[] uidArray = uid.toCharArray();	
		
		StringBuffer s = new StringBuffer();
		
		for (int i = 0; i< uidArray.length; i++)
		{
			if (uidArray[i] == '1')
				s.append('A');
			
			else if (uidArray[i] == '2')
				s.append('D');
			
			else if (uidArray[i] == '3')
				s.append('G');
			
			else if (uidArray[i] == '4')
				s.append('J');
		
			else if (uidArray[i] == '5')
				s.append('M');
			
			else if (uidArray[i] == '6')
				s.append('P');
			
			else if (uidArray[i] == '7')
				s.append('Z');
			
			else if (uidArray[i] == '8')
				s.append('S');
			
			else if (uidArray[i] == '9')
				s.append('V');
			
			else if (uidArray[i] == '0')
				s.append('O');
		}
		return s.toString();		
		
	}
	
	/**
	 * Inverts generateActivationCode letter by letter and skips any other character. Example:
	 * "ADOG" becomes "1203", the hash's digits without a sign.
	 */
	private static String decodeActivationCode(String uid) {
		
		System.out.println("uid: "+uid);
		// produces an activation code to given UID
		
		char[] uidArray = uid.toCharArray();	
		
		StringBuffer s = new StringBuffer();
		
		for (int i = 0; i< uidArray.length; i++)
		{

			if (uidArray[i] == 'A')
			{				
				s.append('1');
			}
			else if (uidArray[i] == 'D')
			{
				s.append('2');
			}
			else if (uidArray[i] == 'G')
			{
				s.append('3');
			}
			else if (uidArray[i] =='J') {
				s.append('4');
			}
			else if (uidArray[i]=='M')
				s.append('5');
			else if (uidArray[i]=='P')
				s.append('6');
			else if (uidArray[i]=='Z')
				s.append('7');
			else if (uidArray[i]=='S')
				s.append('8');
			else if (uidArray[i]=='V')
				s.append('9');
			else if (uidArray[i]=='O')
				s.append('0');
		}
		
		return s.toString();	
		
	}
	
	public static int getTrialDays() {
		return LicenseManager.trialDaysLeft;
	}

	public static boolean isRegistered() {
		return LicenseManager.registered;
	}

	public static boolean isTrialActive() {
		return LicenseManager.trialActive;
	}

	public static String getActivationCode() {
		return LicenseManager.activationCode;
	}
	public static String getUid() {
		return LicenseManager.uid;
	}

	/**
	 * A negative count turns the trial off, while zero still counts as active. For example,
	 * setTrialDays(0) keeps trialActive true and setTrialDays(-1) clears it. Save failures are
	 * ignored, so memory and store can differ.
	 */
	public static void setTrialDays(int days) {
		LicenseManager.trialDaysLeft = days;
		
		if (LicenseManager.trialDaysLeft >= 0) {
			LicenseManager.trialActive = true;
		}
		else {
			LicenseManager.trialActive = false;
		}
		
		try {
			LicenseManager.saveToStore();

		} catch (Exception ex) {
		}

	}	
	/**
	 * Saves immediately; storage errors are ignored and the flag stays set in memory.
	 */
	public static void setRegistered(boolean value) {
		LicenseManager.registered = value;
		try {
			LicenseManager.saveToStore();
		} catch (Exception ex) {

		}
	}
}
