/*
 * Thin wrappers over the libGDX MathUtils random helpers.
 */
package per.sunmes.lesrb.render;

import com.badlogic.gdx.math.MathUtils;

//随机数
public final class RandomUtil {
	//[0, n)
	public static int nextInt(int n) {
		// n must be at least 1; for example, n = 3 calls random(2), which yields 0, 1 or 2.
		return MathUtils.random(n - 1);
	}

	//[min, max]，顺序可颠倒
	public static float nextFloat(float min, float max) {
		return MathUtils.random(min, max);
	}
}
