package com.torsato.cricket.util.serilize;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Vector;

/**
 * Writes and reads the values the game stores: Integer, Float and Vector, nested to any depth. Each
 * value starts with a one-byte type, and a Vector is its size followed by its elements.
 */
public class Serilize {

	private static final byte TYPE_INTEGER = 1;
	private static final byte TYPE_FLOAT = 2;
	private static final byte TYPE_VECTOR = 3;

	public static void serialize(Object obj, OutputStream out) throws IOException {
		DataOutputStream dos = new DataOutputStream(out);
		write(obj, dos);
		dos.flush();
	}

	public static Object deserialize(InputStream in) throws IOException {
		return read(new DataInputStream(in));
	}

	private static void write(Object obj, DataOutputStream dos) throws IOException {
		if (obj instanceof Integer) {
			dos.writeByte(TYPE_INTEGER);
			dos.writeInt(((Integer) obj).intValue());
		} else if (obj instanceof Float) {
			dos.writeByte(TYPE_FLOAT);
			dos.writeFloat(((Float) obj).floatValue());
		} else if (obj instanceof Vector) {
			Vector vector = (Vector) obj;
			dos.writeByte(TYPE_VECTOR);
			dos.writeInt(vector.size());
			for (int i = 0; i < vector.size(); i++) {
				write(vector.elementAt(i), dos);
			}
		} else {
			throw new IOException("Serilize: unsupported type " + obj);
		}
	}

	/**
	 * An unknown type byte or a stream that ends early throws IOException.
	 */
	private static Object read(DataInputStream dis) throws IOException {
		byte type = dis.readByte();
		switch (type) {
		case TYPE_INTEGER:
			return new Integer(dis.readInt());
		case TYPE_FLOAT:
			return new Float(dis.readFloat());
		case TYPE_VECTOR:
			int size = dis.readInt();
			Vector vector = new Vector();
			for (int i = 0; i < size; i++) {
				vector.addElement(read(dis));
			}
			return vector;
		default:
			throw new IOException("Serilize: unknown type " + type);
		}
	}
}
