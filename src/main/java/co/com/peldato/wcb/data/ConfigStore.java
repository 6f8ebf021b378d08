package co.com.peldato.wcb.data;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;

import javax.microedition.rms.RecordStore;
import javax.microedition.rms.RecordStoreException;

/**
 * Esta clase se encarga del almacenamiento de la configuración y progreso del
 * juego en el registro 1 del RecordStore de configuración: byte 0 avance de
 * preguntas, byte 1 indicador de presencia de pregunta (0-1), bytes 2 a 5
 * coeficiente (entero), bytes 6 a 13 y 14 a 21 tiempos (long).
 * 
 */

public class ConfigStore {
	// Instancia de la clase configStore
	private static ConfigStore instance;
	
	// Store record
	private RecordStore store;
	
	// Byte array output stream
	private ByteArrayOutputStream buffer;
	
	// DataOutputStream
	private DataOutputStream output;
	
	// Nombre de la STORE
	private static final String STORE_NAME = "configuracion";
	
	// Arreglo de bytes
	private byte[] recordBytes;

	// Constructor privado (singleton)
	private ConfigStore() {

	}

	// Devuelve una instancia del objeto ConfigStore
	public static ConfigStore getInstance() {
		if (instance == null) {
			instance = new ConfigStore();
		}
		return instance;
	}

	/**
	 * Save user options data to a record store.
	 * 
	 * @param progress
	 *            avance actual en las preguntas e indicador de presencia de
	 *            pregunta
	 * @return true if saving is successful, false otherwise
	 */
	public boolean saveRecord(byte[] progress, int coefficient, long started, long accumulated) {
		try {
			store = RecordStore.openRecordStore(STORE_NAME, true);

			// Guardar datos al store
			buffer = new ByteArrayOutputStream();
			output = new DataOutputStream(buffer);

			output.writeByte(progress[0]);
			output.writeByte(progress[1]);
			output.writeInt(coefficient);
			output.writeLong(started);
			output.writeLong(accumulated);

			output.flush();

			// Guardar el record en un arreglo de bytes
			recordBytes = buffer.toByteArray();

			// Agregar el record array de bytes al RecordStore
			store.addRecord(recordBytes, 0, recordBytes.length);
			store.closeRecordStore();
			output.close();
			buffer.close();

			return true;
		} catch (Exception e) {
			
			return false;
		}
	}

	// obtener avance de preguntas o indicador de presencia de pregunta.
	public byte readRecordByte(byte pos) {
		try {
			store = RecordStore.openRecordStore(STORE_NAME, false);
			byte result = store.getRecord(1)[pos];
			store.closeRecordStore();
			return result;
		} catch (Exception e) {
			return -1;
		}
	}

	// obtener un entero del registro a partir de la posición dada
	public int readRecordInt(byte pos) {
		try {
			store = RecordStore.openRecordStore(STORE_NAME, false);
			byte[] data = store.getRecord(1);
			int result = readIntAt(data, (short) pos);
			store.closeRecordStore();
			return result;
		} catch (Exception e) {
			return -1;
		}
	}

	// Salvar indicador de progreso
	public boolean setFirstByte(byte stat) {
		try {
			store = RecordStore.openRecordStore(STORE_NAME, false);
			byte[] updRecord = store.getRecord(1);
			updRecord[0] = stat;

			store.setRecord(1, updRecord, 0, updRecord.length);
			store.closeRecordStore();
			return true;
		} catch (Exception e) {
			return false;

		}
	}

	// Actualizar tiempos
	public void saveTimes(long started, long total) throws RecordStoreException {
		try {
			store = RecordStore.openRecordStore(STORE_NAME, false);
			byte[] manifest = store.getRecord(1);
			manifest[1] = (byte) 1; // marca de pregunta presente
			writeLong(manifest, (short) 6, started);
			writeLong(manifest, (short) 14, total);
			store.setRecord(1, manifest, 0, manifest.length);

		} finally {
			store.closeRecordStore();
		}

	}

	private static int readIntAt(byte array[], short offset) {
		return (array[offset] << 24) + ((array[offset + 1] & 0xFF) << 16)
				+ ((array[offset + 2] & 0xFF) << 8)
				+ (array[offset + 3] & 0xFF);
	}

	
	/**
	 * Escribe un long (big-endian) en el arreglo a partir del desplazamiento dado.
	 */
	public static void writeLong(byte[] data, short offset, long value) {
		data[offset] = (byte) ((value >>> 56) & 0xFF);
		data[offset + 1] = (byte) ((value >>> 48) & 0xFF);
		data[offset + 2] = (byte) ((value >>> 40) & 0xFF);
		data[offset + 3] = (byte) ((value >>> 32) & 0xFF);
		data[offset + 4] = (byte) ((value >>> 24) & 0xFF);
		data[offset + 5] = (byte) ((value >>> 16) & 0xFF);
		data[offset + 6] = (byte) ((value >>> 8) & 0xFF);
		data[offset + 7] = (byte) ((value) & 0xFF);
	}
	
	/**
	 * Verifica si el RecordStore de configuración ya existe.
	 * 
	 * @return true si existe, de lo contrario false
	 */
	public static boolean storeExists() {
		boolean exists = false;
		String[] stores = RecordStore.listRecordStores();
		if (stores != null) {
			for (byte i = 0; !exists && i < stores.length; ++i) {
				if (STORE_NAME.equals(stores[i])) {
					exists = true;
				}
			}
		}
		return exists;
	}

}
