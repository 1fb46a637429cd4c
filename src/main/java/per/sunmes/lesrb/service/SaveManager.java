/*
 * Loads one SaveData from a file in local storage on first use, creating and writing a fresh
 * SaveData when the file is absent, and writes it back through a JSON-based serializer. Callers
 * change the object returned by getSaveData and then call save to persist it.
 */
package per.sunmes.lesrb.service;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.files.FileHandle;

import per.sunmes.lesrb.core.SaveSerializer;
import per.sunmes.lesrb.data.JsonSaveSerializer;
import per.sunmes.lesrb.data.SaveData;

//数据保存管理
public final class SaveManager {
	private static SaveManager         		instance     = null;
	private static SaveSerializer 	serializer   = null;
	private static String               	saveFileName = "savedata.dat";
	private SaveData					saveData;
	
	//获取实例
	private static SaveManager getInstance() {
		if (instance == null) {
			instance = new SaveManager();
		}
		return instance;
	}
	
	//保存数据
	public static void save() {
		getInstance().write();
	}
	
	//获取数据
	public static SaveData getSaveData() {
		return getInstance().saveData;
	}
	
	//获取保存数据的文件路径
	private static FileHandle getSaveFile() {
		// Joins the local storage path and the file name with a slash into an absolute handle.
		return Gdx.files.absolute(Gdx.files.getLocalStoragePath() + "/" + saveFileName);
	}
	
	private SaveManager() {
		if (serializer == null) {
			serializer = new JsonSaveSerializer();
		}
		FileHandle file = getSaveFile();
		if (!file.exists()) {
			saveData = new SaveData() ;
			write();
		} 
		else {
			saveData = serializer.read(file.read());
		}
	}
	
	//写入文件
	private void write() {
		// write(false) replaces the file contents instead of appending.
		serializer.write(saveData, getSaveFile().write(false));
	}
}
