/*
 * Reacts to page changes of the world scroller. It stores the shown world as curPlayMap and opens
 * a newly reachable locked world with the same flag-and-fade sequence that UnlockCallback uses. It
 * also greys or enables the arrows at the two ends, moves the lit page dot and sets the title. The
 * arrows, dot group and title label are the ones created in WorldSelectScreen.buildUi, and it
 * reads the screen's lockActors and shouldUnlock.
 */
package com.obvorio.frame.screen;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.scenes.scene2d.Action;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.actions.SequenceAction;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;

import com.obvorio.chess.board.Board;
import com.obvorio.chess.util.ImageAtlas;
import com.obvorio.frame.Prefs;
import com.obvorio.frame.config.AppConfig;
import com.obvorio.frame.paging.PageListener;

final class PageChangeListener
        implements PageListener
{

    final WorldSelectScreen screen;

    /**
     * Page index of the sixth, unknown-world page; the right arrow is disabled there and the title
     * shows a question mark.
     */
    private final int lastWorld;
    private final Image rightArrow;
    private final Image leftArrow;
    private final Group dotGroup;
    private final Label titleLabel;

    PageChangeListener(WorldSelectScreen worldSelectScreen, Image rightArrowButton, Image leftArrowButton, Group pageDotGroup, Label rankLabel)
    {
        screen = worldSelectScreen;
        lastWorld = 5;
        rightArrow = rightArrowButton;
        leftArrow = leftArrowButton;
        dotGroup = pageDotGroup;
        titleLabel = rankLabel;
    }

    @Override
    public final void onPageChanged(int prevPage, int currentPage)
    {
        // Nothing changes when the scroller reports the same page.
        if (prevPage == currentPage)
        {
            return;
        }

        // Pages are zero-based and world ids start at 1, so page 2 is world 3.
        int worldId = currentPage + 1;
        if (!screen.shouldUnlock(worldId))
        {
            Prefs.getInstance().putInt("curPlayMap", worldId);
        }

        // A world still flagged as locked in preferences, but no longer needing an unlock, is
        // opened here: its flag is stored and its lock visuals are animated away.
        if (WorldSelectScreen.isWorldLocked(currentPage + 1) && !screen.shouldUnlock(currentPage + 1))
        {
            int currentWorld = currentPage + 1;
            Board.getDefaultLevel();

            // Only worlds 1 to 5 have lock flags and lock actors.
            if (currentWorld <= 5)
            {
                String prefKey = String.format("newWorldIndex_%d", currentWorld);
                Prefs.getInstance().putBoolean(prefKey, true);

                Actor lockMask = (Actor) screen.lockActors.get("lockMask" + currentWorld);
                Actor lockIcon = (Actor) screen.lockActors.get("lock" + currentWorld);

                // The mask waits 1 s and fades over 0.5 s; LockRemover then drops its map entries
                // before the actor leaves the stage.
                SequenceAction maskActions = new SequenceAction();
                maskActions.addAction(Actions.delay(1.0F));
                maskActions.addAction(Actions.alpha(0.0F, 0.5F));
                maskActions.addAction(new LockRemover(screen, currentWorld));
                maskActions.addAction(Actions.removeActor());
                lockMask.addAction(maskActions);

                // After the same delay, the icon spins to 0 degrees, doubles in size and fades,
                // all together over 0.2 s.
                SequenceAction iconActions = new SequenceAction();
                iconActions.addAction(Actions.delay(1.0F));
                iconActions.addAction(Actions.parallel(new Action[]
                        {
                            Actions.rotateTo(0.0F, 0.2F), Actions.scaleTo(2.0F, 2.0F, 0.2F), Actions.alpha(0.0F, 0.2F)
                        }));
                iconActions.addAction(Actions.removeActor());
                lockIcon.addAction(iconActions);
            }
        }

        if (currentPage == lastWorld)
        {
            rightArrow.setTouchable(Touchable.disabled);
            rightArrow.setColor(Color.GRAY);
        }
        else
        {
            rightArrow.setTouchable(Touchable.enabled);
            rightArrow.setColor(Color.WHITE);
        }

        if (currentPage == 0)
        {
            leftArrow.setColor(Color.GRAY);
            leftArrow.setTouchable(Touchable.disabled);
        }
        else
        {
            leftArrow.setColor(Color.WHITE);
            leftArrow.setTouchable(Touchable.enabled);
        }

        // Dot children are in page order, so page indexes map straight onto them.
        Image prevDot = (Image) dotGroup.getChildren().get(prevPage);
        prevDot.setDrawable(new TextureRegionDrawable(ImageAtlas.getRegion("pointShadow")));

        Image currentDot = (Image) dotGroup.getChildren().get(currentPage);
        currentDot.setDrawable(new TextureRegionDrawable(ImageAtlas.getRegion("pointLight")));

        if (currentPage >= lastWorld)
        {
            titleLabel.setText("?");
        }
        else
        {
            titleLabel.setText(AppConfig.rankTitles[currentPage]);
        }

        // Centres the title across the 720-unit width; a 200-wide label lands at x 260.
        float labelX = (720.0F - titleLabel.getPrefWidth()) * 0.5F;
        titleLabel.setPosition(labelX, 900.0F);
    }
}
