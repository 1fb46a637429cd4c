/*
 * Gives tests a libGDX environment without a window. The first call starts HeadlessApplication,
 * swaps Gdx.gl and Gdx.gl20 for a Mockito mock whose shader, program and framebuffer queries
 * report success, and fills GlobalState's logger and design size. Every call then builds a new
 * Stage and stores it in GlobalState.stage. The started flag is static, so the setup runs once per
 * JVM and later calls only replace the stage.
 */
package per.sunmes.lesrb;

import static org.mockito.ArgumentMatchers.any;
import static org.mockito.ArgumentMatchers.anyInt;
import static org.mockito.ArgumentMatchers.eq;
import static org.mockito.Mockito.doAnswer;
import static org.mockito.Mockito.mock;
import static org.mockito.Mockito.spy;
import static org.mockito.Mockito.when;

import java.nio.IntBuffer;

import com.badlogic.gdx.ApplicationAdapter;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.backends.headless.HeadlessApplication;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.utils.viewport.FitViewport;

import per.sunmes.lesrb.render.GlobalState;
import per.sunmes.lesrb.render.Logger;

/** Starts libGDX's headless backend once, with a mocked GL20, and a fresh 1280x720 stage each call. */
public final class Headless {
    private static boolean started;

    public static Stage start() {
        if (!started) {
            started = true;
            // HeadlessApplication has to come first because it installs Gdx.graphics, which is
            // spied on below.
            new HeadlessApplication(new ApplicationAdapter() {
            });
            GL20 gl = mock(GL20.class);
            // Non-zero handles, because libGDX's ShaderProgram treats 0 from glCreateShader or
            // glCreateProgram as a failure.
            when(gl.glCreateShader(anyInt())).thenReturn(1);
            when(gl.glCreateProgram()).thenReturn(1);
            // FrameBuffer throws unless this status is complete.
            when(gl.glCheckFramebufferStatus(anyInt())).thenReturn(GL20.GL_FRAMEBUFFER_COMPLETE);
            // Compile status writes 1 into the IntBuffer argument. For glGetProgramiv only
            // GL_LINK_STATUS reads 1 and every other query reads 0, which also gives zero active
            // uniforms and attributes.
            doAnswer(i -> ((IntBuffer) i.getArgument(2)).put(0, 1)).when(gl).glGetShaderiv(anyInt(), eq(GL20.GL_COMPILE_STATUS), any(IntBuffer.class));
            doAnswer(i -> ((IntBuffer) i.getArgument(2)).put(0, i.getArgument(1).equals(GL20.GL_LINK_STATUS) ? 1 : 0))
                    .when(gl).glGetProgramiv(anyInt(), anyInt(), any(IntBuffer.class));
            // The mock graphics report a 0x0 screen, which would put every touch outside the viewport.
            Gdx.graphics = spy(Gdx.graphics);
            when(Gdx.graphics.getWidth()).thenReturn(1280);
            when(Gdx.graphics.getHeight()).thenReturn(720);
            Gdx.gl = gl;
            Gdx.gl20 = gl;
            GlobalState.logger = new Logger();
            GlobalState.designWidth = 1280;
            GlobalState.designHeight = 720;
        }
        // A new stage on every call, so actors added in one test do not carry into the next.
        GlobalState.stage = new Stage(new FitViewport(1280, 720));
        // Screen coordinates then match the stage's, with y pointing down.
        GlobalState.stage.getViewport().update(1280, 720, true);
        return GlobalState.stage;
    }
}
