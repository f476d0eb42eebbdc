/*
 * Gives tests a running game without a display. mockGdx puts Mockito mocks into libGDX's static
 * Gdx fields, records every sound the audio mock creates, and deletes the saved profile. startGame
 * then runs create on a new game. The helpers drive the result: render steps frames, find searches
 * the actor tree depth first, and tap sends a touch down and up to the input processor the current
 * screen registered. Call mockGdx or startGame before the helpers, since they read the mocks it
 * installs.
 */
package com.zendevex.angry_monkeys;

import static org.mockito.ArgumentMatchers.any;
import static org.mockito.ArgumentMatchers.anyInt;
import static org.mockito.Mockito.atLeastOnce;
import static org.mockito.Mockito.doAnswer;
import static org.mockito.Mockito.mock;
import static org.mockito.Mockito.verify;
import static org.mockito.Mockito.when;

import com.zendevex.angry_monkeys.services.ProfileManager;
import com.badlogic.gdx.Application;
import com.badlogic.gdx.Audio;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Graphics;
import com.badlogic.gdx.Input;
import com.badlogic.gdx.Input.Buttons;
import com.badlogic.gdx.InputProcessor;
import com.badlogic.gdx.audio.Music;
import com.badlogic.gdx.audio.Sound;
import com.badlogic.gdx.backends.lwjgl.LwjglFiles;
import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.graphics.GL11;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.ui.ImageTextButton;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.utils.GdxNativesLoader;
import java.nio.IntBuffer;
import java.util.HashMap;
import java.util.Map;
import org.junit.Assume;
import org.mockito.ArgumentCaptor;

/**
 * Mocks libGDX's own interfaces (GL, Graphics, Input, Audio, Application); files, the game and its
 * screens are real.
 */
public final class GdxTestSupport {
    /**
     * Keeps the error from the one-time native load, so each startGame can skip the test instead
     * of failing it.
     */
    private static Throwable nativesFailure;

    /** The sounds the mocked audio handed out, by file, and the one music it hands out. */
    public static final Map<String, Sound> sounds = new HashMap<String, Sound>();
    /**
     * One mock answers every newMusic call, so verifications on it cover every track the game asks
     * for.
     */
    public static Music music;

    static {
        try {
            // Runs once when the class loads. A failure is stored rather than thrown, so tests
            // that need no natives can still use this class.
            GdxNativesLoader.load();
        } catch (Throwable e) {
            nativesFailure = e;
        }
    }

    private GdxTestSupport() {
    }

    public static void mockGdx() {
        GL11 gl = mock(GL11.class);
        Gdx.gl = gl;
        // The same mock answers through all three GL fields.
        Gdx.gl10 = gl;
        Gdx.gl11 = gl;
        // A texture gets handle 1, which its disposal sets back to 0.
        doAnswer(invocation -> invocation.<IntBuffer>getArgument(1).put(0, 1)).when(gl).glGenTextures(anyInt(), any());
        Gdx.graphics = mock(Graphics.class);
        // The mocked window matches the 480 x 800 world, so the stage maps between its coordinates
        // and screen pixels without scaling.
        when(Gdx.graphics.getWidth()).thenReturn(480);
        when(Gdx.graphics.getHeight()).thenReturn(800);
        // Each frame advances actors by a tenth of a second; for example, 36 frames make 3.6
        // seconds.
        when(Gdx.graphics.getDeltaTime()).thenReturn(0.1f);
        Gdx.input = mock(Input.class);
        Gdx.audio = mock(Audio.class);
        // Clearing the map keeps it to the mocks of the current test only.
        sounds.clear();
        when(Gdx.audio.newSound(any())).thenAnswer(invocation -> {
            Sound sound = mock(Sound.class);
            // Keyed by the file handle's path, which for an internal file is the enum's file name,
            // so tests look sounds up with getFileName.
            sounds.put(invocation.<FileHandle>getArgument(0).path(), sound);
            return sound;
        });
        music = mock(Music.class);
        when(Gdx.audio.newMusic(any())).thenReturn(music);
        Gdx.app = mock(Application.class);
        // Real desktop files, so assets load from disk and the profile is actually written.
        Gdx.files = new LwjglFiles();
        // Deleting the profile file makes each test start with no saved scores.
        Gdx.files.local(ProfileManager.PROFILE_DATA_FILE).delete();
    }

    /** Starts the game as the desktop launcher does; skips where libGDX's natives cannot load. */
    public static AngryMonkeys startGame() {
        Assume.assumeNoException("libGDX 0.9.9 natives are x86 only", nativesFailure);
        mockGdx();
        AngryMonkeys game = new AngryMonkeys();
        game.create();
        return game;
    }

    public static void render(AngryMonkeys game, int frames) {
        for (int frame = 0; frame < frames; frame++) {
            // Each call renders whatever screen is current, so a screen change partway through the
            // loop gets the remaining frames.
            game.render();
        }
    }

    /** The first actor of the type under the group, with the given text where one is given. */
    public static <T extends Actor> T find(Group group, Class<T> type, String text) {
        for (Actor actor : group.getChildren()) {
            // A null text matches any actor of the type. An actor is checked before its children,
            // so an outer match wins over a nested one.
            if (type.isInstance(actor) && (text == null || text.equals(textOf(actor)))) {
                return type.cast(actor);
            }
            if (actor instanceof Group) {
                T found = find((Group) actor, type, text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    private static String textOf(Actor actor) {
        if (actor instanceof Label) {
            return ((Label) actor).getText().toString();
        }
        // Other actors have no text, so they match only when the text is null.
        return actor instanceof ImageTextButton ? ((ImageTextButton) actor).getText().toString() : null;
    }

    /** Touches the actor's centre down and up through the input processor the screen gave Gdx.input. */
    public static void tap(Stage stage, Actor actor) {
        // Drawing first lays out the tables, so the actor has its final size and position before
        // its centre is computed.
        stage.draw();
        // Converts stage coordinates to screen coordinates, which the processor maps back, so the
        // touch lands on the actor's centre.
        Vector2 point = stage.stageToScreenCoordinates(
                actor.localToStageCoordinates(new Vector2(actor.getWidth() / 2, actor.getHeight() / 2)));
        ArgumentCaptor<InputProcessor> processor = ArgumentCaptor.forClass(InputProcessor.class);
        // getValue returns the last processor captured, which is the stage of the screen shown
        // most recently.
        verify(Gdx.input, atLeastOnce()).setInputProcessor(processor.capture());
        // Down then up on pointer 0, so a listener that claimed the touch down also receives the
        // touch up.
        processor.getValue().touchDown((int) point.x, (int) point.y, 0, Buttons.LEFT);
        processor.getValue().touchUp((int) point.x, (int) point.y, 0, Buttons.LEFT);
    }
}
