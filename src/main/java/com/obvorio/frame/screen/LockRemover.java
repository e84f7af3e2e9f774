/*
 * One-shot scene2d action that forgets a world's lock actors in WorldSelectScreen.lockActors.
 */
package com.obvorio.frame.screen;

import com.badlogic.gdx.scenes.scene2d.Action;

final class LockRemover extends Action
{

    final WorldSelectScreen screen;
    private final int worldIndex;

    LockRemover(WorldSelectScreen worldSelectScreen, int unlockedWorldId)
    {
        screen = worldSelectScreen;
        worldIndex = unlockedWorldId;
    }

    @Override
    public final boolean act(float delta)
    {
        // Runs mid-sequence after the mask fade, and returning true ends it at once. With both
        // keys gone, onActorClick lets that world open.
        screen.lockActors.remove("lockMask" + worldIndex);
        screen.lockActors.remove("lock" + worldIndex);
        return true;
    }
}
