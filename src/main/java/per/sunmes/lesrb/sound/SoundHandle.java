/*
 * Wraps one Sound, loaded through AudioManager's asset or file loaders, plus the id of its latest
 * play so it can be restarted or stopped.
 */
package per.sunmes.lesrb.sound;

import com.badlogic.gdx.audio.Sound;

import per.sunmes.lesrb.service.AudioManager;

//声音句柄
public final class SoundHandle {
	private Sound					sound;
	private float					volume		= 1;
	private long						streamId;
	private boolean				playing;
	private boolean				looping;
	
	//从缓存加载音效文件
	public SoundHandle(String soundName, boolean fromAssets) {
		if (fromAssets) {
			sound = AudioManager.getAssetSound(soundName);
		} else {
			sound = AudioManager.getOwnSound(soundName);
		}
	}
	
	//播放音效
	public final void play(boolean loop) {
		// While playing, a looping handle ignores further play calls, whereas a one-shot handle is
		// stopped and replayed.
		if (playing) {
			if (this.looping)
				return;
			stop();
		}
		// The id is -1 when sounds are disabled, though playing is still set.
		streamId 	= AudioManager.playSound(sound, loop, volume);
		playing 	= true;
		looping 	= loop;
	}
	
	//停止播放
	public final void stop() {
		sound.stop(streamId);
		// The flag is cleared only here, not when a one-shot finishes on its own.
		playing = false;
	}
	
	//是否正在播放中
	public final boolean isPlaying() {
		return playing;
	}
}
