/*
 * Purchase listener attached when the unlock dialog's confirm button is clicked. Only success does
 * anything: it closes the dialog, stores the unlock flag for the world on the current page and
 * plays the lock fade. LockRemover then clears that world's lockActors entries.
 */
package com.obvorio.frame.screen;

import com.badlogic.gdx.scenes.scene2d.Action;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.actions.SequenceAction;

import com.obvorio.chess.board.Board;
import com.obvorio.frame.Prefs;
import com.obvorio.frame.purchase.PurchaseListener;

final class UnlockCallback
        implements PurchaseListener
{

    final WorldSelectScreen owner;
    private final Actor actor;

    UnlockCallback(WorldSelectScreen worldSelectScreen, Actor removeButtonActor)
    {
        owner = worldSelectScreen;
        actor = removeButtonActor;
    }

    /**
     * Cancel and failure leave the dialog and the lock as they are.
     */
    @Override
    public final void onPurchaseCancel(int productIndex)
    {
    }

    @Override
    public final void onPurchaseFail(int productIndex)
    {
    }

    @Override
    public final void onPurchaseSuccess(int productIndex)
    {
        // Closes the dialog group holding the confirm button, just as the dismiss button does in
        // onActorClick.
        Group parentGroup = actor.getParent();
        parentGroup.remove();

        // The world comes from the page on screen, not from the clicked logo; for example, page 2
        // unlocks world 3.
        int worldId = owner.worldMap.getCurrentPage() + 1;
        Board.getDefaultLevel();

        // Uses the same flag and lock animation as PageChangeListener when a world opens during
        // paging.
        if (worldId <= 5)
        {
            String prefKey = String.format("newWorldIndex_%d", worldId);
            Prefs.getInstance().putBoolean(prefKey, true);

            Actor lockMask = (Actor) owner.lockActors.get("lockMask" + worldId);
            Actor lockIcon = (Actor) owner.lockActors.get("lock" + worldId);

            SequenceAction maskActions = new SequenceAction();
            maskActions.addAction(Actions.delay(1.0F));
            maskActions.addAction(Actions.alpha(0.0F, 0.5F));
            maskActions.addAction(new LockRemover(owner, worldId));
            maskActions.addAction(Actions.removeActor());
            lockMask.addAction(maskActions);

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
}
