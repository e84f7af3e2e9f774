/*
 * Dialog for uploading a user-designed level. show builds two tappable input rows, one for the
 * player name and one for the level name, plus cancel and confirm buttons; ButtonClickListener
 * routes each of them to onActorClick, which reads the actor's numeric name. Tapping a row records
 * the field being edited in editTarget and opens the platform text prompt, whose answer arrives in
 * input. Confirm checks a per-day upload allowance kept in Prefs, then submit validates both names
 * and calls RankApi.uploadRank. The reply comes back through LevelSubmitCallback, which posts a
 * SubmitResultAction on the anchor actor.
 */
package com.obvorio.ui.popup;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.NinePatch;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;
import com.obvorio.net.RankApi;
import com.obvorio.chess.util.ImageAtlas;
import com.obvorio.chess.util.LevelValidator;
import com.obvorio.chess.util.ValidationResult;
import com.obvorio.frame.ActorClickHandler;
import com.obvorio.frame.ButtonClickListener;
import com.obvorio.frame.GameApp;
import com.obvorio.frame.LanguageStrings;
import com.obvorio.frame.Prefs;
import org.json.JSONArray;
import com.obvorio.frame.dialog.Dialog;
import com.obvorio.frame.dialog.DialogManager;
import com.obvorio.frame.dialog.TextIconButton;
import com.obvorio.frame.event.EventManager;
import com.obvorio.frame.paging.PageMetrics;
import com.obvorio.frame.screen.BaseScreen;
import com.obvorio.frame.screen.DiyBoardScreen;
import com.obvorio.frame.screen.ScreenManager;
import com.obvorio.frame.util.DesFileCipher;
import com.obvorio.frame.util.GameUtils;
import com.obvorio.frame.util.GbkLengthUtil;

import java.text.SimpleDateFormat;
import java.util.Date;

public final class LevelUploadDialog implements Input.TextInputListener, ActorClickHandler {
    /**
     * Values for editTarget; input() compares against them to pick the label that receives typed
     * text.
     */
    final int userNameField = 1, mapNameField = 2;
    Label nameLabel, mapNameLabel;
    /**
     * The level being uploaded; it is serialized with toString for the request and handed back to
     * DiyBoardScreen on cancel or on success.
     */
    JSONArray levelData;
    BaseScreen screen;
    /**
     * Empty actor placed in the screen's content so that result callbacks can queue Actions on it,
     * which then run as part of the stage.
     */
    Actor anchor;
    /**
     * Set by a tap on row 11 or 12 before the text prompt opens; until then it is 0 and input()
     * changes nothing.
     */
    private int editTarget;
    Skin skin;

    public LevelUploadDialog(BaseScreen screen, Skin skin, JSONArray mapData) {
        this.screen = screen;
        this.skin = skin;
        this.levelData = mapData;
        anchor = new Actor();
        screen.addToContent(anchor);
    }

    /**
     * The group's name carries the id because onActorClick parses the clicked actor's name to
     * decide what to do; the 400x45 box is its only child until show adds a label.
     */
    private Group createInputRow(int id) {
        Group inputPanel = new Group();
        Image uploadEnterBox = new Image(new NinePatch(ImageAtlas.getRegion("uploadEnterBox"), 13, 13, 13, 13));
        uploadEnterBox.setWidth(400);
        uploadEnterBox.setHeight(45);
        inputPanel.addActor(uploadEnterBox);
        inputPanel.setName(""+id);
        inputPanel.addListener(new ButtonClickListener(screen.getGame(), this));
        return inputPanel;
    }

    public void show() {
        Image diaBg = new Image(new NinePatch(ImageAtlas.getRegion("dialogbg"), 21, 21, 21, 21));
        diaBg.setWidth(464);
        diaBg.setHeight(364);
        Dialog uploadDialog = new Dialog(diaBg);

        Label.LabelStyle contentStyle = new Label.LabelStyle(GameApp.userMapNameFont, Color.WHITE);
        Label.LabelStyle titleStyle = new Label.LabelStyle(GameApp.uiFont, Color.WHITE);
        Label nameTitle = new Label(LanguageStrings.getInstance().getString("enterUserName"), titleStyle);
        nameTitle.setColor(new Color(0xD1CFD1FF));
        nameTitle.setFontScale(0.7f);
        nameTitle.setPosition(32, 295);
        uploadDialog.addActor(nameTitle);

        Group nameInputGroup = createInputRow(11);
        nameInputGroup.setPosition(32, 230);
        nameLabel = new Label("", contentStyle);
        nameLabel.setFontScale(1.6f);
        nameLabel.setColor(new Color(0x808080FF));
        nameLabel.setPosition(8, 25);
        // Pre-fills the name that input() saved after a valid entry; the map name always starts
        // empty.
        String userName = Prefs.getInstance().getString("userName", "");
        if (userName.length() > 0) {
            nameLabel.setText(userName);
        }
        nameInputGroup.addActor(nameLabel);
        uploadDialog.addActor(nameInputGroup);

        Label mapTitle = new Label(LanguageStrings.getInstance().getString("enterMapName"), titleStyle);
        mapTitle.setColor(new Color(0xD1CFD1FF));
        mapTitle.setPosition(32, 160);
        mapTitle.setFontScale(0.7f);
        uploadDialog.addActor(mapTitle);

        Group mapInputGroup = createInputRow(12);
        mapInputGroup.setPosition(32, 100);
        mapNameLabel = new Label("", contentStyle);
        mapNameLabel.setFontScale(1.6f);
        mapNameLabel.setColor(new Color(0x808080FF));
        mapNameLabel.setPosition(8, 25);
        mapInputGroup.addActor(mapNameLabel);
        uploadDialog.addActor(mapInputGroup);

        Label.LabelStyle cancelLabelStyle = new Label.LabelStyle(GameApp.uiFont, new Color(0xD90F0FFF));
        // Ids 2 (cancel) and 1 (confirm) are the values onActorClick handles for these two
        // buttons.
        TextIconButton cancelButton = new TextIconButton(2, new PageMetrics(70, 18), LanguageStrings.getInstance().getString("cancel"), cancelLabelStyle, ImageAtlas.getRegion("dialogBtnBg"));
        cancelButton.addListener(new ButtonClickListener(screen.getGame(), this));
        uploadDialog.addActor(cancelButton);
        Label.LabelStyle okLabelStyle = new Label.LabelStyle(GameApp.uiFont, new Color(0x069D0AFF));
        TextIconButton okButton = new TextIconButton(1, new PageMetrics(286, 18), LanguageStrings.getInstance().getString("confirm"), okLabelStyle, ImageAtlas.getRegion("dialogBtnBg"));
        okButton.addListener(new ButtonClickListener(screen.getGame(), this));
        uploadDialog.addActor(okButton);

        DialogManager.getInstance().show(uploadDialog);
    }

    /**
     * Accepts names whose byteLength is 2 to 12 inclusive; a length of 1 or 13 yields an invalid
     * result that carries the localized userNameLenLimit message.
     */
    private static ValidationResult checkNameLength(String name) {
        if (GbkLengthUtil.byteLength(name) < 2 || GbkLengthUtil.byteLength(name) > 12) {
            return LevelValidator.getInstance().createResult(false, LanguageStrings.getInstance().getString("userNameLenLimit"));
        }
        return LevelValidator.getInstance().createResult(true, null);
    }

    /**
     * Always returns true, even when validation fails and only a toast is shown.
     */
    private boolean submit() {
        // Writes a timestamped JSON copy of the level to an absolute file path plus an encrypted
        // .bak beside it; any exception is printed and the upload goes on regardless.
        try{
            SimpleDateFormat df = new SimpleDateFormat("yyyyMMddHHmmss");
            String fileName = "/Users/dev/Documents/work/projects/BoardGame/BoardGame/android/assets/data/"+df.format(new Date())+".json";
            String text = levelData.toString();
            Gdx.files.absolute(fileName).writeString(text,false);
            DesFileCipher.getInstance().encryptFile(fileName, fileName+".bak");
        }catch(Exception e){
            e.printStackTrace();
        }

        String userName = nameLabel.getText().toString();
        String mapName = mapNameLabel.getText().toString();
        ValidationResult checkResult = checkNameLength(userName);
        if (!checkResult.valid) {
            Toast.getInstance().show(checkResult.message);
        }
        else {
            ValidationResult mapCheckResult;
            // The level name has its own range of 2 to 16 inclusive and is checked only after the
            // player name passes, so at most one toast appears.
            if (GbkLengthUtil.byteLength(mapName) < 2 || GbkLengthUtil.byteLength(mapName) > 16) {
                mapCheckResult = LevelValidator.getInstance().createResult(false, LanguageStrings.getInstance().getString("levelNameLenLimit"));
            } else {
                mapCheckResult = LevelValidator.getInstance().createResult(true, null);
            }

            if (!mapCheckResult.valid) {
                Toast.getInstance().show(mapCheckResult.message);
            } else {
                // Reached only when both names pass; the overlay shown here is hidden by
                // LevelSubmitCallback when the reply arrives.
                EventManager.getInstance().sendEvent(EventManager.submitLevelEvent, "");
                LoadingOverlay.show(false);
                RankApi.uploadRank(userName, mapName, levelData.toString(), new LevelSubmitCallback(this));
            }
        }
        return true;
    }

    @Override
    public boolean onActorClick(Actor actor) {
        boolean ret = false;
        // Integer.parseInt throws on a name that is not a number; every actor wired to this
        // handler here is given a numeric name.
        switch (Integer.parseInt(actor.getName())) {
            case 1:
                SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
                long nowdate = System.currentTimeMillis();
                // The stored date and count default to today and 5, so a first upload is always
                // allowed; the count is decremented by SubmitResultAction after a successful
                // upload, not here.
                String thistime = Prefs.getInstance().getString("uploadData", sdf.format(nowdate));
                int compare = GameUtils.compareDates(sdf.format(nowdate), thistime);
                int maxUploadTimes = 5;
                int curuploadtimes = Prefs.getInstance().getInt("uploadTimes", maxUploadTimes);
                // Blocks only when the stored date equals today and no uploads remain; any other
                // comparison result goes straight to submit.
                if (compare == 0 && curuploadtimes <= 0) {
                    String tips = String.format(LanguageStrings.getInstance().getString("exceedMaxUploadMapTime"), maxUploadTimes);
                    Toast.getInstance().show(tips);
                } else {
                    ret = submit();
                }

                break;
            case 2:
                ScreenManager.getInstance().switchTo(screen.getGame(), new DiyBoardScreen(screen.getGame(), levelData));
                break;
            case 11:
                // editTarget must be set before the prompt opens, because input() arrives later
                // and uses it to choose the label.
                editTarget = userNameField;
                nameLabel.setPosition(8, 25);
                String seedName = nameLabel.getText().toString();
                Input.TextInputListener listener = this;
                
                // Opens the platform text prompt seeded with the current name; the answer is
                // delivered to input() or to canceled().
                Gdx.input.getTextInput(listener, "尊姓大名", seedName, "请输入你的尊姓大名");
                break;
            case 12:
                editTarget = mapNameField;
                String levelName = mapNameLabel.getText().toString();
                Gdx.input.getTextInput(this, "关卡名称", levelName, "请为你设计的关卡想个特别的名称吧");
                break;
        }
        return ret;
    }

    @Override
    public void input(String text) {
        // A player name is displayed even when its length is invalid, but it is saved to Prefs
        // only when checkNameLength accepts it, so show() pre-fills only valid names.
        if (editTarget == userNameField) {
            nameLabel.setColor(Color.BLACK);
            nameLabel.setText(text);
            ValidationResult valid = checkNameLength(text);
            if (valid.valid) {
                Prefs.getInstance().putString("userName", text);
            }
        }
        else if (editTarget == mapNameField) {
            mapNameLabel.setColor(Color.BLACK);
            mapNameLabel.setText(text);
        }
    }

    /**
     * Leaves both labels and editTarget unchanged, so a dismissed prompt keeps the previous text.
     */
    @Override
    public void canceled() {

    }
}
