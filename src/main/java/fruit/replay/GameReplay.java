/*
 * Saves one GameReplay (score, time used, availability flag) to a fixed file path with Java object
 * serialization, and reads it back. save creates any missing directories and the file, then
 * overwrites the file with a single object. load returns null when the file is absent.
 * isReplayExist only checks that the file is there.
 */
package fruit.replay;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;

public class GameReplay implements Serializable {
	
	public int score;
	public long timeUsed;
	public boolean avaiable;
	
	public GameReplay(){
		score = 0;
		timeUsed = 0;
		avaiable = false;
	}
	/**
	 * The stream is closed in finally even if writeObject throws, and a non-append
	 * FileOutputStream replaces any earlier contents.
	 */
	public static void save(GameReplay replay) throws IOException{
		File file = new File("/data/data/fruit/replay.data");
		if (!file.exists()) {
			File p = file.getParentFile();
			if (p != null) {
				p.mkdirs();
			}
			file.createNewFile();
		}
		ObjectOutputStream out = new ObjectOutputStream(new FileOutputStream(file));
		try {
			out.writeObject(replay);
			out.flush();
		} finally {
			out.close();
		}
	}
	
	/**
	 * Returns null when no file exists; a stored object of another type fails at the cast with
	 * ClassCastException.
	 */
	public static GameReplay load() throws IOException, ClassNotFoundException{
		GameReplay replay = null;
		File file = new File("/data/data/fruit/replay.data");
		if (file.exists()) {
			ObjectInputStream in = new ObjectInputStream(new FileInputStream(file));
			try {
				replay = (GameReplay) in.readObject();
			} finally {
				in.close();
			}
		}	
		return replay;
	}
	/**
	 * Tells only whether the file exists, not whether it holds a readable replay; if the check
	 * throws, the result stays false.
	 */
	public static boolean isReplayExist(){
		boolean avaiable = false;
		try {
			File file = new File("/data/data/fruit/replay.data");
			avaiable = file.exists();
		} catch (Exception e) {
		}
		return avaiable;
	}
	
}
