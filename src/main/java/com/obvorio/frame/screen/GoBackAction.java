/*
 * Back callback installed by WorldSelectScreen.buildUi; it replaces world selection with a new
 * main menu screen.
 */
package com.obvorio.frame.screen;

final class GoBackAction
        implements ScreenCallback
{

    final WorldSelectScreen screen;

    GoBackAction(WorldSelectScreen worldSelectScreen)
    {
        screen = worldSelectScreen;
    }

    @Override
    public final void onFinished()
    {
        ScreenManager.switchTo(screen.getGame(), new MainMenuScreen(screen.getGame()));
    }
}
