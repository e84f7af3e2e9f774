/*
 * Builds three modal dialogs from atlas regions and localized strings and passes each one to
 * DialogManager.show, which positions it and adds the dim mask. IconButton stores each button's id
 * as the button's actor name. Most buttons get a ButtonClickListener(app, screen), while the
 * confirm dialog's cancel button gets a DialogCancelListener that removes the dialog directly. The
 * buy-times dialog reads per-level counters from Prefs keys "time_%d_%d" and "share_%d_%d". It
 * also attaches a TimerLabel that updates the count text and the middle button while the dialog is
 * shown.
 */
package com.obvorio.frame.dialog;

import com.badlogic.gdx.graphics.g2d.GlyphLayout;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.NinePatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.utils.Align;
import com.obvorio.chess.board.Board;
import com.obvorio.chess.util.EnergyManager;
import com.obvorio.chess.util.ImageAtlas;
import com.obvorio.frame.ButtonClickListener;
import com.obvorio.frame.GameApp;
import com.obvorio.frame.LanguageStrings;
import com.obvorio.frame.Prefs;
import com.obvorio.frame.paging.PageMetrics;
import com.obvorio.frame.screen.BaseScreen;

/**
 * 对话框工厂类
 * 
 * 提供排行榜开启对话框、确认对话框和购买次数对话框的创建功能
 */
public final class DialogFactory {
    /** 单例实例 */
    private static DialogFactory instance;

    /**
     * 私有构造器，防止外部实例化
     * <p>
     * 实现单例模式的一部分，确保只有一个DialogFactory实例
     */
    private DialogFactory() {
    }

    /**
     * 获取工厂类单例实例
     * 
     * @return 工厂类单例实例
     */
    public static DialogFactory getInstance() {
        // Creates the stateless instance lazily on the first call. Its only use is as the receiver
        // for the instance methods and as the outer reference held by the listeners and
        // TimerLabel.
        if (instance == null) instance = new DialogFactory();
        return instance;
    }
    
    /**
     * 显示排行榜开启对话框
     * <p>
     * 显示排行榜开启提示对话框，包含购买和取消按钮
     * 
     * @param app 游戏应用实例
     * @param screen 屏幕对象
     * @param buyID 购买按钮ID
     * @param cancelID 取消按钮ID
     */
    public static void showRankOpenDialog(GameApp app, BaseScreen screen, int buyID, int cancelID) {
        TextureRegion textureRegion = ImageAtlas.getRegion("dialogbg");
        // The 21-pixel borders stay unscaled while the centre of the nine-patch stretches to the
        // 492×274 size set below.
        NinePatch ninePatch = new NinePatch(textureRegion, 21, 21, 21, 21);
        Image contentImg = new Image(ninePatch);
        contentImg.setWidth(492.0F);
        contentImg.setHeight(274.0F);
        // The dialog is dismissable and takes its size from contentImg, so dialog.getWidth() in
        // the layout below is 492.
        Dialog dialog = new Dialog(contentImg, (byte) 0);

        // 提示文本
        String allRankOpenInfo = String.format(LanguageStrings.getInstance().getString("allRankOpenInfo"), 6);
        Label.LabelStyle labelStyle = new Label.LabelStyle(GameApp.uiFont, Color.WHITE);
        Label notice = new Label(allRankOpenInfo, labelStyle);
        notice.setWrap(true);
        final float textWidth = new GlyphLayout(GameApp.uiFont, allRankOpenInfo.split("\n")[0]).width * notice.getScaleX();
        notice.setPosition((dialog.getWidth() - textWidth) / 2.0F, 130.0F);
        dialog.addActor(notice);

        // 购买按钮
        Label.LabelStyle buttonStyle = new Label.LabelStyle(GameApp.uiFont, new Color(0x069d0aff));
        // The x value is the dialog centre plus 50, which is 296 for a width of 492, and the
        // cancel button below uses the centre minus 50, which is 196.
        // GameUtils.computeAnchorOffset decides how the PageMetrics values turn into the final
        // position.
        TextIconButton buyButton = new TextIconButton(buyID,
                new PageMetrics((dialog.getWidth() / 2.0F) + 50.0F, 15.0F, 1),
                LanguageStrings.getInstance().getString("buy"), buttonStyle, ImageAtlas.getRegion("dialogBtnBg"));
        buyButton.addListener(new ButtonClickListener(app, screen));

        // 取消按钮
        buttonStyle = new Label.LabelStyle(GameApp.uiFont, new Color(0xd90f0fff));
        TextIconButton cancelButton = new TextIconButton(cancelID,
                new PageMetrics(dialog.getWidth() / 2.0F - 50.0F, 15.0F, 2),
                LanguageStrings.getInstance().getString("cancel"), buttonStyle, ImageAtlas.getRegion("dialogBtnBg"));
        // Both buttons share the same kind of listener, so only the id stored as each button's
        // name tells the two clicks apart.
        cancelButton.addListener(new ButtonClickListener(app, screen));

        // 添加到对话框并显示
        dialog.addActor(buyButton);
        dialog.addActor(cancelButton);
        // show() resets the dialog's own position. Child positions set above are relative to the
        // dialog, so they keep their layout.
        DialogManager.getInstance().show(dialog);
    }

    /**
     * 显示确认对话框
     * <p>
     * 创建一个包含确定和取消按钮的确认对话框，用于确认某些操作
     * 
     * @param app 游戏应用实例
     * @param screen 当前屏幕
     * @param confirmID 确定按钮ID
     * @param content 对话框内容文本
     */
    public final void showConfirmDialog(GameApp app, BaseScreen screen, int confirmID, String content) {
        NinePatch dialogBg = new NinePatch(ImageAtlas.getRegion("dialogbg"), 21, 21, 21, 21);
        Image avatarImg = new Image(dialogBg);
        avatarImg.setWidth(452.0F);
        avatarImg.setHeight(244.0F);
        // The dialog is dismissable and 452×244, taken from avatarImg.
        Dialog dialog = new Dialog(avatarImg, (byte) 0);  // 对话框

        // 对话框内容
        Label.LabelStyle style1 = new Label.LabelStyle(GameApp.uiFont, Color.WHITE);
        Label label = new Label(content, style1);
        label.setWrap(true);
        // Reassigning the local variable does not change the content label, which keeps the white
        // style. The green style is used by the confirm button.
        style1 = new Label.LabelStyle(GameApp.uiFont, new Color(0x069d0aff));
        final float textWidth = new GlyphLayout(GameApp.uiFont, content.split("\n")[0]).width * label.getScaleX();
        label.setPosition((dialog.getWidth() - textWidth) / 2.0F, 130.0F);
        dialog.addActor(label);
        
        // 确定按钮
        TextIconButton btn = new TextIconButton(confirmID,
                new PageMetrics((dialog.getWidth() / 2.0F) + 50.0F, 15.0F, 1),
                LanguageStrings.getInstance().getString("confirm"), style1, ImageAtlas.getRegion("dialogBtnBg"));
        btn.addListener(new ButtonClickListener(app, screen));

        // 取消按钮
        Label.LabelStyle style2 = new Label.LabelStyle(GameApp.uiFont, new Color(0xd90f0fff));
        // The cancel button has id 0 and a DialogCancelListener, so a click removes the dialog
        // through Dialog.remove() without reaching the screen's ButtonClickListener.
        IconButton cancelButton = new TextIconButton(0,
                new PageMetrics((dialog.getWidth() / 2.0F - 50.0F), 15.0F, 2),
                LanguageStrings.getInstance().getString("cancel"), style2, ImageAtlas.getRegion("dialogBtnBg"));
        cancelButton.addListener(new DialogCancelListener(this, dialog));
        
        // 添加到对话框并显示
        dialog.addActor(btn);
        dialog.addActor(cancelButton);
        DialogManager.getInstance().show(dialog);
    }

    /**
     * 显示购买次数对话框
     * <p>
     * 创建一个包含次数购买、分享功能和取消按钮的对话框
     * 
     * @param app 游戏应用实例
     * @param screen 当前屏幕
     * @param times 关卡序号
     * @param title 中间按钮文本
     * @param buyTwoID 购买两次按钮ID
     * @param buyTenID 购买十次按钮ID
     * @param shareID 中间按钮ID
     * @param cancelID 取消按钮ID
     */
    public final void showBuyTimesDialog(GameApp app, BaseScreen screen, int times, String title, int buyTwoID, int buyTenID, int shareID, int cancelID) {
        // Runs before the Prefs read below, so that read sees anything EnergyManager writes there.
        EnergyManager.refreshEnergy();
        // The key combines the current level and times. For example, level 3 and times 2 give
        // "time_3_2". An unset key reads as 5, and a value of 0 selects the share branch below.
        int energy = Prefs.getInt(String.format("time_%d_%d", Board.getLevel(), times), 5);  // 获取当前体力次数

        // 创建对话框主体
        NinePatch topDrawable = new NinePatch(ImageAtlas.getRegion("buyTimesTopBg"), 21, 21, 34, 21);
        Image contentImg = new Image(topDrawable);
        contentImg.setWidth(554.0F);
        contentImg.setHeight(330.0F);
        // The content is set after construction so contentImg can first move to y 211. setContent
        // makes the dialog 554×330, and the height is then raised to 541 = 211 + 330, which puts
        // the top panel above the bottom band.
        Dialog dialog = new Dialog((byte) 0);
        contentImg.setY(211.0F);
        dialog.setContent(contentImg);
        dialog.setHeight(541.0F);

        // 对话框底部背景
        NinePatch bottomDrawable = new NinePatch(ImageAtlas.getRegion("buyTimesBotomBg"), 21, 21, 21, 21);
        Image bottomImg = new Image(bottomDrawable);
        bottomImg.setWidth(554.0F);
        // The bottom panel covers y 0 to 232, so it overlaps the top panel, which starts at 211,
        // by 21 px.
        bottomImg.setHeight(232.0F);
        dialog.addActor(bottomImg);

        // 水平和垂直分割线
        NinePatch horizontalLineDrawable = new NinePatch(ImageAtlas.getRegion("horinzontalLine"), 0, 0, 1, 1);
        // contentImg is reused for the horizontal divider at y 232. The vertical divider at x 277,
        // half of 554, splits the bottom band into two halves, one for each purchase option.
        contentImg = new Image(horizontalLineDrawable);
        contentImg.setWidth(554.0F);
        contentImg.setHeight(40.0F);
        contentImg.setY(232.0F);
        NinePatch verticalDrawable = new NinePatch(ImageAtlas.getRegion("verticalLine"));
        Image verticalLineImg = new Image(verticalDrawable);
        verticalLineImg.setHeight(232.0F);
        verticalLineImg.setX(277.0F);
        dialog.addActor(contentImg);
        dialog.addActor(verticalLineImg);

        // 次数信息标签
        Label.LabelStyle baseLabelStyle = new Label.LabelStyle(GameApp.uiFont, Color.WHITE);
        String times_info = String.format(LanguageStrings.getInstance().getString("timesInfo"), Board.getLevel(), times, energy);
        Label timesLabel = new Label(times_info, baseLabelStyle);
        timesLabel.setWrap(true);
        timesLabel.setColor(new Color(0xc8926aff));
        timesLabel.setWidth(320.0F);
        timesLabel.setAlignment(Align.center);

        // 提示信息1
        final float textWidth = new GlyphLayout(GameApp.uiFont, times_info.split("\n")[1]).width * timesLabel.getScaleX();
        timesLabel.setPosition((dialog.getWidth() - textWidth) / 2.0F, 395.0F);
        String buySingleTimesInfo = String.format(LanguageStrings.getInstance().getString("buySingleTimesInfo"), Board.getLevel(), times, 2);
        Label buySingleLabel = new Label(buySingleTimesInfo, baseLabelStyle);
        buySingleLabel.setFontScale(0.8F);
        buySingleLabel.setWrap(true);
        float lineWidth = new GlyphLayout(GameApp.uiFont, buySingleTimesInfo.split("\n")[0]).width * buySingleLabel.getScaleX();
        // Centres the text inside the left half, which is 277 wide. For example, a 200-px line
        // gives x = (277 - 200) / 2 = 38.5.
        buySingleLabel.setPosition((dialog.getWidth() / 2.0F - lineWidth) / 2.0F, 85.0F);
        buySingleLabel.setAlignment(Align.center);

        // 提示信息2
        String buyAllTimesInfo = String.format(LanguageStrings.getInstance().getString("buyAllTimesInfo"), 10);
        Label buyAllLabel = new Label(buyAllTimesInfo, baseLabelStyle);
        buyAllLabel.setFontScale(0.8F);
        lineWidth = new GlyphLayout(GameApp.uiFont, buyAllTimesInfo.split("\n")[0]).width * buyAllLabel.getScaleX();
        // 831 is 554 + 277, so (831 - w) / 2 = 415.5 - w / 2, which centres the text on 415.5, the
        // middle of the right half.
        buyAllLabel.setPosition((831.0F - lineWidth) / 2.0F, 85.0F);
        buyAllLabel.setWrap(true);
        buyAllLabel.setAlignment(Align.center);
        dialog.addActor(timesLabel);
        dialog.addActor(buySingleLabel);
        dialog.addActor(buyAllLabel);

        // 购买按钮
        Color color = new Color(0x069d0aff);
        Label.LabelStyle labelStyle = new Label.LabelStyle(GameApp.uiFont, color);
        // The x values are width/4 = 138.5 and 3·width/4 = 415.5, the centres of the two halves.
        // The middle button sits at the dialog centre, 277, up in the top panel at y 330.
        TextIconButton buyTwoButton = new TextIconButton(buyTwoID,
                new PageMetrics(dialog.getWidth() / 4.0F, 45.0F, 16),
                LanguageStrings.getInstance().getString("buy"), labelStyle, ImageAtlas.getRegion("dialogBtnBg"));  // 左侧购买按钮
        buyTwoButton.addListener(new ButtonClickListener(app, screen));
        TextIconButton buyTenButton = new TextIconButton(buyTenID,
                new PageMetrics(3.0F * dialog.getWidth() / 4.0F, 45.0F, 16),
                LanguageStrings.getInstance().getString("buy"), labelStyle, ImageAtlas.getRegion("dialogBtnBg"));  // 右侧购买按钮
        buyTenButton.addListener(new ButtonClickListener(app, screen));
        TextIconButton shareButton = new TextIconButton(shareID,
                new PageMetrics(dialog.getWidth() / 2.0F, 330.0F, 16),
                title, labelStyle, ImageAtlas.getRegion("dialogBtnBg2"));  // 分享按钮
        shareButton.addListener(new ButtonClickListener(app, screen));

        // The switch is looked up per channel. Sharing is offered only when the result is exactly
        // "open", and a null result counts as closed.
        String switchVar = GameApp.host.translate("share_switch_" + GameApp.getChannel());  // 获取分享开关
        Group shareGroup = new Group();
        // The group is added even when it stays empty, so TimerLabel always has a group it can
        // hide.
        dialog.addActor(shareGroup);

        // 分享按钮
        if (energy == 0) {
            if (!Prefs.getBoolean(String.format("share_%d_%d", Board.getLevel(), times), false) && switchVar != null && switchVar.equals("open")) {
                NinePatch shareInfoDrawable = new NinePatch(ImageAtlas.getRegion("shareInfoBg"), 25, 10, 10, 10);
                Image shareInfoImg = new Image(shareInfoDrawable);  // 分享图片
                shareInfoImg.setWidth(200.0F);
                shareInfoImg.setHeight(40.0F);
                shareInfoImg.setPosition(335.0F, 310.0F);
                String shareInfo = String.format(LanguageStrings.getInstance().getString("shareInfo"), 2);
                Label shareInfoLabel = new Label(shareInfo, baseLabelStyle);
                shareInfoLabel.setColor(new Color(0x3a3836ff));
                shareInfoLabel.setFontScale(0.6F);
                shareInfoLabel.setPosition(355.0F, 305.0F);
                shareGroup.addActor(shareInfoImg);
                shareGroup.addActor(shareInfoLabel);
                shareButton.setLabelText(LanguageStrings.getInstance().getString("share"));
                // Removes the ButtonClickListener added earlier, so a click only starts a share.
                shareButton.clearListeners();
                shareButton.addListener(new ShareListener(this, shareButton, times));
            } else {
                shareButton.setColor(Color.GRAY);
                shareButton.setTouchable(Touchable.disabled);
            }
        }

        // 取消按钮
        IconButton closeButton = new IconButton(cancelID,
                new PageMetrics(5.0F, 510.0F),
                ImageAtlas.getRegion("buyTimeCancelBtn"));
        closeButton.addListener(new ButtonClickListener(app, screen));
        dialog.addActor(buyTwoButton);  // 添加所有按钮到对话框
        dialog.addActor(buyTenButton);
        dialog.addActor(shareButton);
        dialog.addActor(closeButton);
        
        // 计时器标签
        // Defaults to 1800 s when unset. Split into minutes and seconds, 125 gives 2 and 5.
        int remainingSecs = Prefs.getInt("energySurSecs", 1800);
        // The same format and minutes/seconds split is repeated every frame in TimerLabel.act.
        // This line only fills the first frame's text.
        String recoverFormat = LanguageStrings.getInstance().getString("recoverSecs");
        Object[] recoverArgs = new Object[2];
        recoverArgs[0] = remainingSecs / 60;
        recoverArgs[1] = remainingSecs % 60;
        String recoverText = String.format(recoverFormat, recoverArgs);
        // TimerLabel receives the labels, button and group so it can update them in place. It also
        // receives title so it can restore the middle button's original text once the count rises
        // above zero.
        Label timerLabel = new TimerLabel(this, recoverText, baseLabelStyle,
                remainingSecs, times, timesLabel, shareButton, title, shareGroup, app, screen);
        timerLabel.setColor(new Color(0xd4cfccff));
        timerLabel.setAlignment(Align.center);
        timerLabel.setFontScale(0.7F);
        final float timerWidth = new GlyphLayout(GameApp.uiFont, recoverText.split("\n")[0]).width * timesLabel.getScaleX();
        timerLabel.setPosition((dialog.getWidth() - timerWidth) / 2.0F, 230.0F);
        dialog.addActor(timerLabel);
        // Nothing is shown until this call. DialogManager centres the 554×541 dialog and adds the
        // mask behind it.
        DialogManager.getInstance().show(dialog);  // 最终显示对话框
    }
}
