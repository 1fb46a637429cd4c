/*
 * Singleton created on first use behind static methods, owning one looping music track, music and
 * sound switches and volumes, and the ids of sounds played per Sound. Sounds come either from
 * AssetCache's asset manager or from files loaded directly and cached by name here, and dispose
 * releases only the latter along with the music. Each sound played while sounds are enabled
 * records its id, so the sound switch can pause or resume them all and stopAllSounds can stop
 * them. Listeners receive the new value only when a switch actually changes.
 */
package per.sunmes.lesrb.service;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.audio.Music;
import com.badlogic.gdx.audio.Sound;
import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.utils.Array;

import java.util.HashMap;
import java.util.Map;

import per.sunmes.lesrb.callback.Listener;
import per.sunmes.lesrb.render.GlobalState;

// 音频管理
public final class AudioManager {
	/**
	 * Reset by dispose; the next call creates a fresh instance with both switches on and both
	 * volumes at 1.
	 */
	private static AudioManager instance = null;
	// 音乐
	private Music music;
	private String currentMusicName;
	// 全局音效开关
	private boolean musicEnabled = true;
	private boolean soundEnabled = true;
	// 事件监听
	private Array<Listener<Boolean>> musicListeners = new Array<Listener<Boolean>>();
	private Array<Listener<Boolean>> soundListeners = new Array<Listener<Boolean>>();
	// 已播放音效ID列表
	private Map<Sound, Array<Long>> loopIdsBySound = new HashMap<Sound, Array<Long>>();
	// 自定音效缓存
	private Map<String, Sound> ownSoundCache = new HashMap<String, Sound>();
	// 音乐音量
	private float musicVolume = 1f;
	// 音效音量
	private float soundVolume = 1f;

	//获取实例
	private static AudioManager getInstance() {
		if (instance == null) {
			instance = new AudioManager();
		}
		return instance;
	}

	/**
	 * Sounds from the asset manager are left for AssetCache to release.
	 */
	public static void dispose() {
		if (instance == null) {
			return;
		}
		if (instance.music != null) {
			instance.music.dispose();
			instance.music = null;
		}
		for (Sound sound : instance.ownSoundCache.values()) {
			sound.dispose();
		}
		instance.ownSoundCache.clear();
		instance = null;
	}

	//设置音乐开关
	public static void setMusicEnabled(boolean enabled) {
		AudioManager t = getInstance();
		if (t.musicEnabled != enabled) {
			t.musicEnabled = enabled;
			for (Listener<Boolean> listener : t.musicListeners) {
				listener.onEvent(enabled);
			}
			if (t.music != null) {
				// Resumes from pause when re-enabled and reapplies the music volume.
				if (t.musicEnabled && !t.music.isPlaying()) {
					t.music.play();
					t.music.setVolume(t.musicVolume);
				} 
				else if (!t.musicEnabled && t.music.isPlaying()) {
					t.music.pause();
				}
			}
		}
	}

	//设置音效开关
	public static void setSoundEnabled(boolean enabled) {
		AudioManager t = getInstance();
		if (t.soundEnabled != enabled) {
			t.soundEnabled = enabled;
			for (Listener<Boolean> listener : t.soundListeners) {
				listener.onEvent(enabled);
			}
			// Every recorded id is paused or resumed, including one-shots that may already have
			// finished.
			if (enabled){
				for (Map.Entry<Sound, Array<Long>> pair : t.loopIdsBySound.entrySet()) {
					for (Long soundId : pair.getValue()) {
						pair.getKey().resume(soundId);
					}
				}
			}
			else{
				for (Map.Entry<Sound, Array<Long>> pair : t.loopIdsBySound.entrySet()) {
					for (Long soundId : pair.getValue()) {
						pair.getKey().pause(soundId);
					}
				}
			}
		}
	}

	//停止播放音乐
	public static void stopMusic() {
		AudioManager t = getInstance();
		if (t.music != null) {
			t.music.stop();
		}
	}

	//播放音乐
	public static Music playMusic(String musicName) {
		AudioManager t = getInstance();
		if (t.music != null) {
			// currentMusicName is set together with music below, so it is non-null here; the same
			// name resumes the current track rather than reloading it.
			if (t.currentMusicName.equals(musicName)) {
				if (t.musicEnabled) {
					t.music.play();
					t.music.setVolume(t.musicVolume);
				}
				return t.music;
			} else {
				// A different track replaces the old one, which is disposed first so only one
				// Music is held.
				t.music.dispose();
				t.music = null;
			}
		}
		FileHandle file = AssetCache.getFile(musicName);
		// A missing file is logged and null is returned, leaving no music loaded.
		if (!file.exists()) {
			GlobalState.logger.log("PlayMusic> music named [" + musicName + "] not found!");
		} else {
			t.music = Gdx.audio.newMusic(file);
			if (t.music == null) {
				GlobalState.logger.log("PlayMusic> music named [" + musicName + "] read error!");
				return null;
			}
			if (t.musicEnabled) {
				t.music.play();
				t.music.setVolume(t.musicVolume);
			}
			t.music.setLooping(true);
			t.currentMusicName = musicName;
			return t.music;
		}
		return null;
	}
	
	//播放音效
	public static long playSound(Sound sound, boolean loop, float volume) {
		AudioManager t = getInstance();

		// Stays -1 when sounds are disabled, and callers receive that value as the id.
		long soundId = -1;
		if (t.soundEnabled) {
			if (loop) {
				// Effective volume is global times per-call, so 0.5 and 0.8 play at 0.4.
				soundId = sound.loop(t.soundVolume * volume);
			} 
			else {
				soundId = sound.play(t.soundVolume * volume);
			}
			
			t.addLoopId(sound, soundId);
		}
		return soundId;
	}

	//播放自定音效
	public static Sound playOwnSound(String filename) {
		return getInstance().playOwnSound(filename, false);
	}

	//播放自定循环音效，仅起播放一次的作用
	public static Sound playOwnSoundLooped(String filename, boolean loop) {
		return getInstance().playOwnSound(filename, false);
	}

	//播放资源音效
	public static Sound playAssetSound(String filename) {
		AudioManager t = getInstance();

		Sound sound = loadAssetSound(filename);
		if (sound != null) {
			if (t.soundEnabled) {
				long id = sound.play(t.soundVolume);
				sound.setLooping(id, false);
				t.addLoopId(sound, id);
			}
		}
		return sound;
	}

	//获取资源音效
	public static Sound getAssetSound(String filename) {
		// Called only to make sure the instance exists before loading.
		getInstance();
		return loadAssetSound(filename);
	}

	//获取自定音效
	public static Sound getOwnSound(String filename) {
		return getInstance().loadOwnSound(filename);
	}

	//获取音乐名称
	public static String getMusicName() {
		return getInstance().currentMusicName;
	}

	//停止所有音效的播放
	public static void stopAllSounds() {
		AudioManager t = getInstance();
		for (Map.Entry<Sound, Array<Long>> pair : t.loopIdsBySound.entrySet()) {
			for (Long soundId : pair.getValue()) {
				pair.getKey().stop(soundId);
			}
		}
		t.loopIdsBySound.clear();
	}

	//加载资源音效
	private static Sound loadAssetSound(String filename) {
		try {
			// Loads synchronously: finishLoadingAsset blocks until this one asset is ready. Any
			// failure is logged and gives null.
			if (!AssetCache.getManager().isLoaded(filename, Sound.class)) {
				AssetCache.getManager().load(filename, Sound.class);
				AssetCache.getManager().finishLoadingAsset(filename);
			} 
			return AssetCache.getManager().get(filename, Sound.class);
		} catch (Exception e) {
			e.printStackTrace();
			GlobalState.logger.log("getLoadAssetSound> asset load sound named [" + filename + "] faild!");
			return null;
		}
	}

	//加载自定音效
	private Sound loadOwnSound(String filename) {
		Sound sound = null;
		// Each file is loaded once and then served from the cache; failed loads are not cached, so
		// they are retried on each call.
		if (!ownSoundCache.containsKey(filename)) {
			FileHandle file = AssetCache.getFile(filename);
			if (!file.exists()) {
				GlobalState.logger.log("getLoadOwnSound> sound named [" + filename + "] not found!");
				return sound;
			}
			
			sound = Gdx.audio.newSound(file);
			if (sound == null) {
				GlobalState.logger.log("getLoadOwnSound> sound named [" + filename + "] load error!");
				return sound;
			}
			
			ownSoundCache.put(filename, sound);
		}
		sound = ownSoundCache.get(filename);
		return sound;
	}

	//添加音效ID
	private void addLoopId(Sound sound, long id) {
		Array<Long> ids;
		if (!loopIdsBySound.containsKey(sound)) {
			ids = new Array<Long>();
			loopIdsBySound.put(sound, ids);
		} 
		else {
			ids = loopIdsBySound.get(sound);
		}
		// Compares with equals rather than identity, so a repeated id is stored once.
		if (!ids.contains(id, false)) {
			ids.add(id);
		}
	}

	//播放添加音效文件
	private Sound playOwnSound(String filename, boolean loop) {
		Sound sound = loadOwnSound(filename);
		if (sound != null) {
			if (soundEnabled) {
				long id = sound.play(soundVolume);
				sound.setLooping(id, loop);
				addLoopId(sound, id);
			}
		}
		return sound;
	}
}
