/*
 * Handles a back request from the DIY board screen. When the board already holds units, it asks
 * for confirmation through a dialog; otherwise it returns straight to a new main menu for the same
 * game.
 */
package com.obvorio.frame.screen;

import com.obvorio.frame.LanguageStrings;
import com.obvorio.frame.dialog.DialogFactory;

final class BackConfirmAction
        implements ScreenCallback
{

    final DiyBoardScreen screen;

    BackConfirmAction(DiyBoardScreen diyBoardScreen)
    {
        screen = diyBoardScreen;
    }

    @Override
    public final void onFinished()
    {
        if (DiyBoardScreen.hasBoardUnits())
        {
            String backMessage = LanguageStrings.getInstance().getString("back_dialog_confirm");

            DialogFactory.getInstance().showConfirmDialog(screen.getGame(), screen, 4, backMessage);
        }
        else
        {
            ScreenManager.switchTo(screen.getGame(), new MainMenuScreen(screen.getGame()));
        }
    }
}
