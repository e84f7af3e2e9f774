/*
 * A label in the buy-times dialog that counts down the energy recovery time each frame and redraws
 * it as minutes and seconds using "recoverSecs". It holds the dialog's times label, middle button
 * and share group, so refresh() can re-read the Prefs counter, update the text and, once the count
 * is above zero, give the button back its title and a ButtonClickListener. The countdown reloads
 * from "energySurSecs" after the app resumes and restarts at 1800 when it reaches zero.
 */
package com.obvorio.frame.dialog;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.obvorio.chess.util.EnergyManager;
import com.obvorio.chess.board.Board;
import com.obvorio.frame.ButtonClickListener;
import com.obvorio.frame.GameApp;
import com.obvorio.frame.LanguageStrings;
import com.obvorio.frame.Prefs;
import com.obvorio.frame.screen.BaseScreen;

/**
 * 体力计时器标签，显示体力恢复剩余时间
 */
final class TimerLabel extends Label {
    final DialogFactory outer;
    private final int levelIndex;
    private final Label timesLabel;
    private final TextIconButton confirmButton;
    private final String shareText;
    private final Group shareGroup;
    private final GameApp game;
    private final BaseScreen context;
    float remaining;

    /**
     * 构造函数
     * @param outer 对话框工厂
     * @param sequence 初始显示文本
     * @param style 标签样式
     * @param remaining 初始剩余秒数
     * @param levelIndex 等级索引
     * @param timesLabel 次数标签
     * @param confirmButton 中间按钮
     * @param shareText 次数恢复后按钮使用的文本
     * @param shareGroup 分享组
     * @param game 游戏实例
     * @param context 基础屏幕
     */
    TimerLabel(DialogFactory outer, CharSequence sequence, Label.LabelStyle style, int remaining,
               int levelIndex, Label timesLabel, TextIconButton confirmButton, String shareText,
               Group shareGroup, GameApp game, BaseScreen context) {
        super(sequence, style);
        this.outer = outer;
        this.levelIndex = levelIndex;
        this.timesLabel = timesLabel;
        this.confirmButton = confirmButton;
        this.shareText = shareText;
        this.shareGroup = shareGroup;
        this.game = game;
        this.context = context;
        this.remaining = remaining;
    }

    /**
     * 刷新体力次数显示和按钮状态
     */
    private void refresh() {
        // Uses the same key pattern and default of 5 as DialogFactory, so both read the same
        // counter.
        int count = Prefs.getInt(String.format("time_%d_%d", Board.getLevel(), this.levelIndex), 5);
        String info = String.format(LanguageStrings.getInstance().getString("timesInfo"), Board.getLevel(), this.levelIndex, count);
        this.timesLabel.setText(info);

        // When the count is zero nothing changes, so a greyed button or a share button stays as it
        // is.
        if (count > 0) {
            this.confirmButton.setLabelText(this.shareText);
            this.confirmButton.setColor(Color.WHITE);
            this.confirmButton.setTouchable(Touchable.enabled);
            this.shareGroup.setVisible(false);
            // Clearing first removes any ShareListener. It also keeps repeated refreshes from
            // stacking several ButtonClickListeners on the button.
            this.confirmButton.clearListeners();
            this.confirmButton.addListener(new ButtonClickListener(this.game, this.context));
        }
    }

    /**
     * 更新计时器
     * @param delta 时间增量
     */
    @Override
    public final void act(float delta) {
        // GameApp.resumed is a shared static flag that this label clears. If several timers are
        // active, only the first one to act after a resume reloads its values.
        if (GameApp.resumed) {
            EnergyManager.refreshEnergy();
            this.refresh();
            // Reloads the remaining time from Prefs, with 1800 when unset, instead of continuing
            // the local countdown.
            this.remaining = (float) Prefs.getInt("energySurSecs", 1800);
            GameApp.resumed = false;
        }

        // remaining is a float, so fractional frame times add up.
        this.remaining -= delta;

        // For example, 0.3 s left and a delta of 0.5 give -0.2, and the timer resets to exactly
        // 1800, so the extra 0.2 s is dropped.
        if (this.remaining <= 0.0F) {
            this.remaining = 1800.0F;
            EnergyManager.initTimers();
            this.refresh();
        }

        String recoverFormat = LanguageStrings.getInstance().getString("recoverSecs");
        Object[] recoverArgs = new Object[2];
        // The cast applies before the division, so 125.7 s becomes 125, which shows as 2 minutes
        // and 5 seconds.
        recoverArgs[0] = (int) this.remaining / 60;
        recoverArgs[1] = (int) this.remaining % 60;
        this.setText(String.format(recoverFormat, recoverArgs));
    }
}
