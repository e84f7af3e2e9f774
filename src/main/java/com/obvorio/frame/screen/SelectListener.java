/*
 * Click handler for the DIY palette buttons. It keeps at most one button selected and publishes
 * that button's index to screen.selectedIndex for BoardTouchListener.
 */
package com.obvorio.frame.screen;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;

import java.util.Iterator;

final class SelectListener extends ClickListener
{

    final DiyBoardScreen screen;

    SelectListener(DiyBoardScreen diyBoardScreen)
    {
        screen = diyBoardScreen;
    }

    @Override
    public final void touchUp(InputEvent event, float x, float y, int pointer, int button)
    {
        // Lets ClickListener update its own pressed state first.
        super.touchUp(event, x, y, pointer, button);

        SelectableButton clickedButton = (SelectableButton) event.getListenerActor();
        // isTouchable is overridden to mean unlocked, so locked buttons ignore clicks.
        if (clickedButton.isTouchable())
        {
            if (!clickedButton.isSelected())
            {
                // Deselects every other button first, which also releases the shared highlight
                // before it is placed on this one.
                Iterator iterator = screen.elementButtons.iterator();

                while (iterator.hasNext())
                {
                    SelectableButton button1 = (SelectableButton) iterator.next();
                    if (!button1.equals(clickedButton))
                    {
                        button1.setSelected(false);
                    }
                }
                clickedButton.setSelected(true);
                // The button's name holds its index into the screen's units list, which
                // BoardTouchListener reads.
                int buttonIndex = Integer.parseInt(clickedButton.getName());
                screen.selectedIndex = buttonIndex;
            }
            else
            {
                clickedButton.setSelected(false);
                // -1 switches BoardTouchListener into erase mode.
                screen.selectedIndex = -1;
            }
        }
    }
}
