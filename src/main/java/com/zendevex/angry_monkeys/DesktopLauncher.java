/*
 * Starts the game in a desktop window of 480 by 800, the same portrait shape as the world every
 * screen lays out.
 */
package com.zendevex.angry_monkeys;

import com.badlogic.gdx.backends.lwjgl.LwjglApplication;
import com.badlogic.gdx.backends.lwjgl.LwjglApplicationConfiguration;

public class DesktopLauncher {

	public static void main(String[] args) {
		LwjglApplicationConfiguration config = new LwjglApplicationConfiguration();
		config.title = "Angry Monkeys";
		config.width = 480;
		config.height = 800;
		new LwjglApplication(new AngryMonkeys(), config);
	}
}
