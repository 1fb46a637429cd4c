/*
 * Declares how a SaveData is turned into bytes and back; JsonSaveSerializer is the JSON form.
 */
package per.sunmes.lesrb.core;

import java.io.InputStream;
import java.io.OutputStream;

import per.sunmes.lesrb.data.SaveData;

//存档读写
public interface SaveSerializer {
	SaveData read(InputStream in);

	//写入后关闭流
	void write(SaveData data, OutputStream out);
}
