package com.obvorio.desktop;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input;
import com.badlogic.gdx.backends.lwjgl3.DefaultLwjgl3Input;
import com.badlogic.gdx.backends.lwjgl3.Lwjgl3Application;
import com.badlogic.gdx.backends.lwjgl3.Lwjgl3ApplicationConfiguration;
import com.badlogic.gdx.backends.lwjgl3.Lwjgl3Input;
import com.badlogic.gdx.backends.lwjgl3.Lwjgl3Window;
import com.obvorio.frame.GameApp;
import com.obvorio.frame.SdkRegistry;
import com.obvorio.standin.WeChatShare;

import java.io.IOException;

import javax.swing.JOptionPane;

/**
 * Starts the game in a desktop window of the game's 720x1280 shape.
 */
public final class DesktopLauncher {

	public static void main(String[] args) throws IOException {
		final DesktopHost host = new DesktopHost(DesktopHost.loadSettings());
		register(host);

		Lwjgl3ApplicationConfiguration config = new Lwjgl3ApplicationConfiguration();
		config.setTitle("Xiangqi Puzzle");
		int height = Math.min(1280, Lwjgl3ApplicationConfiguration.getDisplayMode().height * 9 / 10);
		config.setWindowedMode(height * 720 / 1280, height);
		new Lwjgl3Application(new GameApp(host, host), config) {
			@Override
			public Lwjgl3Input createInput(Lwjgl3Window window) {
				return new SwingTextInput(window);
			}
		};
	}

	/**
	 * The user is this machine's device; sharing goes to the WeChat stand-in.
	 */
	public static void register(final DesktopHost host) {
		SdkRegistry.getInstance().setUser(new SdkRegistry.User() {
			@Override
			public String getId() {
				return host.getDeviceId();
			}
		});
		SdkRegistry.getInstance().setShareService(new WeChatShare());
	}

	/**
	 * LWJGL3's text prompt does nothing; this one asks in a Swing dialog and hands the answer to the
	 * listener on the game's thread.
	 */
	static final class SwingTextInput extends DefaultLwjgl3Input {
		SwingTextInput(Lwjgl3Window window) {
			super(window);
		}

		@Override
		public void getTextInput(final Input.TextInputListener listener, final String title, final String text,
				final String hint) {
			new Thread(new Runnable() {
				@Override
				public void run() {
					final Object answer = JOptionPane.showInputDialog(null, hint, title, JOptionPane.QUESTION_MESSAGE,
							null, null, text);
					Gdx.app.postRunnable(new Runnable() {
						@Override
						public void run() {
							if (answer == null) {
								listener.canceled();
							} else {
								listener.input(answer.toString());
							}
						}
					});
				}
			}, "text-input").start();
		}
	}
}
