/*
 * Static helpers that draw a TextureRegion onto a Batch using an actor's geometry or caller-given
 * bounds, multiplying the tint's alpha by a parent alpha. Each draw method first saves the batch's
 * packed color and then sets a tint built in one shared scratch Color. It then draws and restores
 * the packed color, so later draws on the same batch are not tinted. beginBlend and endBlend work
 * as a pair: beginBlend stores the batch's blending state in static fields and switches to
 * additive blending, and endBlend puts that state back. Because the saved values are single static
 * fields, a second beginBlend before endBlend replaces them.
 */
package per.sunmes.lesrb.render;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Actor;

public final class RenderUtils {
	private static int                     		prevBlendSrc;
	private static int                     		prevBlendDst;
	private static boolean                 	blendingWasEnabled;
	/**
	 * Scratch color reused by every draw method; it only holds the tint between setColor and the
	 * draw call.
	 */
	private static final Color				tempColor		= new Color();
	
	//渲染貼图（原点与旋转固定为0，缩放固定为1）
	//texture 貼图
	//alpha		透明度
	public static void drawRegion(Batch batch, float alpha,
			TextureRegion texture, Color color,
			final float x, final float y,
			final float scaleX, final float scaleY,
			final float boundsWidth, final float boundsHeight,
			final float rotation, final float originX, final float originY) {
		float c = batch.getPackedColor();
		// The parent alpha scales the color's own alpha; for example, color alpha 0.5 with parent
		// alpha 0.8 draws at 0.4.
		tempColor.set(color.r, color.g, color.b, color.a * alpha);
		batch.setColor(tempColor);
		// Only x, y and the bounds size reach the batch, so the region is stretched to boundsWidth
		// by boundsHeight.
		batch.draw(texture, x, y, 0, 0, boundsWidth, boundsHeight,
				1, 1, 0);
		// Restoring the saved packed color keeps this tint from leaking into whatever the batch
		// draws next.
		batch.setPackedColor(c);
	}
	
	//渲染Actor
	public static void drawActor(Batch batch, float alpha,
			TextureRegion texture, Actor actor) {
		float c = batch.getPackedColor();
		tempColor.set(actor.getColor().r, actor.getColor().g, actor.getColor().b, actor.getColor().a * alpha);
		batch.setColor(tempColor);
		batch.draw(texture, actor.getX(), actor.getY(), actor.getOriginX(),
				actor.getOriginY(), actor.getWidth(), actor.getHeight(),
				actor.getScaleX(), actor.getScaleY(), actor.getRotation());
		batch.setPackedColor(c);
	}
	
	//带边框渲染Actor
	public static void drawActorWithPadding(Batch batch, float alpha,
			TextureRegion texture, Actor actor, float[] padding) {
		float c = batch.getPackedColor();
		tempColor.set(actor.getColor().r, actor.getColor().g, actor.getColor().b, actor.getColor().a * alpha);
		batch.setColor(tempColor);
		// padding is read as left, right, bottom, top and needs at least four entries; for
		// example, an actor at (10,10) sized 50x20 with padding {2,3,4,5} draws at (8,6) sized
		// 55x29.
		batch.draw(texture, actor.getX() - padding[0], actor.getY()
				- padding[2], actor.getOriginX(), actor.getOriginY(),
				actor.getWidth() + padding[0] + padding[1], actor.getHeight()
						+ padding[2] + padding[3], actor.getScaleX(),
				actor.getScaleY(), actor.getRotation());
		batch.setPackedColor(c);
	}
	
	//渲染Actor.中心
	public static void drawActorCentered(Batch batch, float alpha,
			TextureRegion texture, Actor actor) {
		float c = batch.getPackedColor();
		tempColor.set(actor.getColor().r, actor.getColor().g, actor.getColor().b, actor.getColor().a * alpha);
		batch.setColor(tempColor);
		// Centres the region's own pixel size inside the actor bounds, and the result is negative
		// when the region is larger; the integer halving rounds odd sizes down, so actor width 100
		// with region width 31 gives 50 - 15 = 35.
		float textureOffsetX = actor.getWidth() / 2f
				- texture.getRegionWidth() / 2;
		float textureOffsetY = actor.getHeight() / 2f
				- texture.getRegionHeight() / 2;
		batch.draw(texture, actor.getX() + textureOffsetX, actor.getY()
				+ textureOffsetY, actor.getOriginX(), actor.getOriginY(),
				texture.getRegionWidth(), texture.getRegionHeight(),
				actor.getScaleX(), actor.getScaleY(), actor.getRotation());
		batch.setPackedColor(c);
	}
	
	//渲染Region
	public static void drawRegionPart(Batch batch, float alpha,
			TextureRegion texture, Actor actor, float actualX, float actualY,
			float actualWidth, float actualHeight, int srcX, int srcY,
			int srcWidth, int srcHeight) {
		float c = batch.getPackedColor();
		tempColor.set(actor.getColor().r, actor.getColor().g, actor.getColor().b, actor.getColor().a * alpha);
		batch.setColor(tempColor);
		// Draws straight from the backing Texture with an explicit texel rectangle and no
		// flipping. The actual* arguments set position and size, while the actor supplies origin,
		// scale, rotation and tint.
		batch.draw(texture.getTexture(), actualX, actualY,
				actor.getOriginX(), actor.getOriginY(), actualWidth,
				actualHeight, actor.getScaleX(), actor.getScaleY(),
				actor.getRotation(), srcX, srcY, srcWidth, srcHeight, false,
				false);
		batch.setPackedColor(c);
	}

	//渲染部分Actor
	public static void drawActorPartial(Batch batch, float alpha,
			TextureRegion texture, Actor actor, float actualX, float actualY,
			float actualWidth, float actualHeight, float visibility) {
		// visibility is a 0..1 fraction and selects the lower part of the region. For a region 64
		// texels high at visibility 0.25, srcY moves down 48 texels and srcHeight is 16, while the
		// drawn height is a quarter of actualHeight. Both int casts truncate.
		drawRegionPart(
				batch,
				alpha,
				texture,
				actor,
				actualX,
				actualY,
				actualWidth,
				actualHeight * visibility,
				texture.getRegionX(),
				texture.getRegionY()
						+ (int) (texture.getRegionHeight() * (1f - visibility)),
				texture.getRegionWidth(),
				(int) (texture.getRegionHeight() * visibility));
	}

	//开始混合渲染
	public static void beginBlend(Batch batch) {
		// Records the current state so endBlend can restore it after the additive pass.
		blendingWasEnabled = batch.isBlendingEnabled();
		prevBlendSrc = batch.getBlendSrcFunc();
		prevBlendDst = batch.getBlendDstFunc();

		if (!blendingWasEnabled)
			batch.enableBlending();
		// SRC_ALPHA with ONE adds the source colour, weighted by its alpha, onto what is already
		// drawn.
		batch.setBlendFunction(GL20.GL_SRC_ALPHA, GL20.GL_ONE);
	}

	public static void endBlend(Batch batch) {
		// Blending is switched off again only if it was off before beginBlend.
		if (!blendingWasEnabled)
			batch.disableBlending();
		batch.setBlendFunction(prevBlendSrc, prevBlendDst);
	}
}
