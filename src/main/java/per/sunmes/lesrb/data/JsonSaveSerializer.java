/*
 * Reads and writes SaveData as JSON through libGDX Json. It closes the stream it is given in both
 * directions, even when parsing or writing throws.
 */
package per.sunmes.lesrb.data;

import java.io.InputStream;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.nio.charset.StandardCharsets;

import com.badlogic.gdx.utils.Json;
import com.badlogic.gdx.utils.JsonWriter.OutputType;
import com.badlogic.gdx.utils.StreamUtils;

import per.sunmes.lesrb.core.SaveSerializer;

//JSON存档
public class JsonSaveSerializer implements SaveSerializer {
	/**
	 * A single Json instance with plain JSON output, meaning quoted names, is reused for both
	 * reading and writing.
	 */
	private final Json json = new Json(OutputType.json);

	@Override
	public SaveData read(InputStream in) {
		try {
			return json.fromJson(SaveData.class, in);
		} finally {
			StreamUtils.closeQuietly(in);
		}
	}

	@Override
	public void write(SaveData data, OutputStream out) {
		// UTF-8 is fixed here to match the UTF-8 that libGDX's JsonReader uses when parsing an
		// InputStream.
		Writer writer = new OutputStreamWriter(out, StandardCharsets.UTF_8);
		try {
			json.toJson(data, SaveData.class, writer);
		} finally {
			// Closing the writer flushes the buffered text into out and also closes out.
			StreamUtils.closeQuietly(writer);
		}
	}
}
